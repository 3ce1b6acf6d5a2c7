package com.zenrolin.jianying.my;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.ViewDataBinding;

import com.zenrolin.jianying.R;

import java.lang.reflect.ParameterizedType;

/**
 * A screen of the user's files: a title bar with a close button and a manage button (tvDeal),
 * over the content of the binding type B, inflated through B's generated inflate method.
 */
public abstract class BaseFileActivity<B extends ViewDataBinding> extends AppCompatActivity {
    protected B viewBinding;

    protected abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_base_file);
        ViewGroup content = findViewById(R.id.flContent);
        Class<?> type = (Class<?>) ((ParameterizedType) getClass().getGenericSuperclass())
                .getActualTypeArguments()[0];
        try {
            @SuppressWarnings("unchecked")
            B binding = (B) type.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, getLayoutInflater(), content, true);
            viewBinding = binding;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("No binding " + type, e);
        }
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
