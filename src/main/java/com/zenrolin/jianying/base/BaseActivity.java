/*
 * Gives each data-binding screen a fixed start-up order. dealCommon runs before any content is
 * set, then both preference files are opened and the sign-in state is read. Next the layout is
 * bound and the view model is made, and only then do initData and initListener run, so subclasses
 * can use binding, viewModel, sp and countSp in both. isLogin and isVip are read again on every
 * onResume, so a screen returning from sign-in sees the new state.
 */
package com.zenrolin.jianying.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.ViewModelProvider;

import com.zenrolin.mycommon.UserManager;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the data-binding screens: binds getContentViewId(), makes the view model named by the
 * first type argument, then runs initData() and initListener().
 */
public abstract class BaseActivity<VM extends BaseVM, B extends ViewDataBinding> extends AppCompatActivity {
    public B binding;
    public VM viewModel;
    public SharedPreferences sp;
    public SharedPreferences countSp;
    /**
     * Copies of UserManager's state, set only by readUser, so they change only in onCreate and
     * onResume.
     */
    public boolean isLogin;
    public boolean isVip;

    public abstract int getContentViewId();

    public abstract void initData();

    public abstract void initListener();

    /** Called before the content is set, e.g. for the status bar. */
    public void dealCommon() {
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dealCommon();
        sp = getSharedPreferences(Cons.SP_NAME, Context.MODE_PRIVATE);
        countSp = getSharedPreferences(Cons.COUNT_SP_NAME, Context.MODE_PRIVATE);
        readUser();
        binding = DataBindingUtil.setContentView(this, getContentViewId());
        binding.setLifecycleOwner(this);
        // The view model class is the first type argument of the direct superclass, so a screen
        // must extend BaseActivity directly with concrete type arguments, or this cast fails.
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        // The provider is scoped to this activity, so the same view model instance outlives a
        // rotation.
        viewModel = new ViewModelProvider(this).get(vmClass);
        initData();
        initListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        readUser();
    }

    private void readUser() {
        isLogin = UserManager.getInstance().isLogin();
        isVip = UserManager.getInstance().isVip();
    }
}
