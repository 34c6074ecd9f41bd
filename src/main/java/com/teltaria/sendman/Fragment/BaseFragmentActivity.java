/*
 * Base fragment that inflates the subclass layout without attaching it, binds its annotated views,
 * and then calls initLayout with those views ready.
 */
package com.teltaria.sendman.Fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

/**
 * A Fragment despite its name: inflates getFragmentLayout(), binds it and hands it to initLayout.
 */
public abstract class BaseFragmentActivity extends Fragment {

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching to the fragment machinery, while the container still lets
        // the layout's parameters resolve.
        View view = inflater.inflate(getFragmentLayout(), container, false);
        // Binding comes before initLayout, so subclasses can use their bound fields there.
        ButterKnife.bind(this, view);
        initLayout(view);
        return view;
    }

    public abstract int getFragmentLayout();

    public abstract void initLayout(View view);
}
