/*
 * Gives each data-binding fragment a fixed order of steps. onAttach opens both preference files
 * and reads the signed-in account from the stored user JSON. onCreateView inflates the layout
 * without attaching it. onViewCreated ties the binding to the view's lifecycle, makes the view
 * model and runs initData. userAccount is read once per attach, so it keeps the account from that
 * moment.
 */
package com.zenrolin.jianying.base;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import com.google.gson.Gson;
import com.zenrolin.mycommon.model.UserModel;

import java.lang.reflect.ParameterizedType;

/**
 * Base of the data-binding fragments: binds getContentViewId(), makes the view model named by the
 * first type argument, then runs initData() once the view exists.
 */
public abstract class BaseFragment<VM extends BaseVM, B extends ViewDataBinding> extends Fragment {
    public B binding;
    public VM viewModel;
    public SharedPreferences sp;
    public SharedPreferences countSp;
    /** The signed-in user's account, "" when none. */
    public String userAccount = "";

    public abstract int getContentViewId();

    public abstract void initData();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        sp = context.getSharedPreferences(Cons.SP_NAME, Context.MODE_PRIVATE);
        countSp = context.getSharedPreferences(Cons.COUNT_SP_NAME, Context.MODE_PRIVATE);
        // A missing or empty entry leaves userAccount as ""; otherwise the JSON is parsed as a
        // UserModel and its account is taken.
        String userInfo = sp.getString(Cons.USER_INFO, "");
        if (!TextUtils.isEmpty(userInfo)) {
            userAccount = new Gson().fromJson(userInfo, UserModel.class).getAccount();
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = DataBindingUtil.inflate(inflater, getContentViewId(), container, false);
        return binding.getRoot();
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The view's lifecycle owner rather than the fragment's, so bound LiveData stops with the
        // view even while the fragment lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Same rule as in BaseActivity: the fragment must extend BaseFragment directly with
        // concrete type arguments.
        Class<VM> vmClass = (Class<VM>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        viewModel = new ViewModelProvider(this).get(vmClass);
        initData();
    }
}
