/*
 * Shows the apps able to handle a share and runs the share the user picks. getInstance stores the
 * payload in the fragment arguments. onCreateView injects the list, asks a ShareHelper for the
 * handling apps and fills a ShareAppsAdapter with them. On a tap it shares the payload through the
 * chosen app and finishes the host activity. Without a payload the list gets no adapter and no
 * click handling.
 */
package com.bellabex.android.app.ui.core.common.sharing;

import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.bellabex.android.app.R;
import com.bellabex.android.app.ui.core.common.fragment.BaseFragment;
import com.bellabex.android.app.util.AppLog;
import com.bellabex.android.ui.model.SharablePayload;

import java.util.List;

public class ShareFragment extends BaseFragment {
    private static final String EXTRA_CONTENT = ShareFragment.class.getName()
            + ".EXTRA_CONTENT";

    @InjectView(R.id.list)
    protected ListView mList;
    private ShareHelper mShareHelper;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The instance is retained across configuration changes, yet onCreateView still builds a
        // new ShareHelper and adapter each time the view is created.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_share, container, false);
        ButterKnife.inject(this, view);
        mShareHelper = new ShareHelper(getActivity());
        // Arguments come from getInstance. A fragment created any other way has null arguments,
        // and this call would then fail.
        final SharablePayload contentItem = getArguments().getParcelable(
                EXTRA_CONTENT);
        if (contentItem != null) {
            final List<ResolveInfo> running = mShareHelper.getHandlingApps();
            final ShareAppsAdapter adapter = new ShareAppsAdapter(
                    getActivity().getApplicationContext(), running);

            AppLog.d("Number of apps that can handle our share: "
                    + running.size());

            mList.setAdapter(adapter);
            mList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                        int position, long id) {
                    mShareHelper.share(adapter.getItem(position), contentItem);
                    // The fragment may be detached by the time of the click, which makes
                    // getActivity() null, so it is checked before finishing.
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                }
            });
        }
        return view;
    }

    public static Fragment getInstance(SharablePayload contentItem) {
        Fragment shareFragment = new ShareFragment();

        Bundle extras = new Bundle();
        extras.putParcelable(EXTRA_CONTENT, contentItem);
        shareFragment.setArguments(extras);

        return shareFragment;
    }
}
