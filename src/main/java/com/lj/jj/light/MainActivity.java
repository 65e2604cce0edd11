/*
 * Hosts three fragments in one container, switches between them from the bottom bar, and asks for
 * consent until it is given. onCreate adds all three hidden, wires each tab view to select with
 * that tab's index, then shows Home. select keeps current in step with the shown fragment and
 * marks only the matching tab view as selected. The "agree" flag lives in SPUtils and is read on
 * every start, so the dialog returns on each launch until it is accepted.
 */
package com.lj.jj.light;

import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.SPUtils;
import com.jeremyliao.liveeventbus.LiveEventBus;
import com.lj.jj.light.dialog.FristDialog;
import com.lj.jj.light.fragment.HomeFragment;
import com.lj.jj.light.fragment.ZuoPinFragment;
import com.lj.jj.light.ui.common.BaseActivity;
import com.lj.yh.ys.fragment.UserFragment;

/**
 * The launcher: the consent dialog on first start, then Home, Works and Me switched by the bottom
 * bar. Tapping Home while it is shown scrolls the home page back to the top.
 */
public class MainActivity extends BaseActivity {
    /**
     * fragments and tabIds are parallel arrays: index i of one belongs to index i of the other, so
     * both must keep the same order and length.
     */
    private final Fragment[] fragments = {new HomeFragment(), new ZuoPinFragment(), new UserFragment()};
    private final int[] tabIds = {R.id.tv_home, R.id.tv_works, R.id.tv_me};
    /**
     * Starts at -1 so the first select(0) is never taken for a repeat tap and always runs the
     * transaction.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The fragments are made afresh, also when the activity is re-created.
        super.onCreate(null);
        setContentView(R.layout.activity_main);
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            transaction.add(R.id.fl_container, fragments[i], String.valueOf(i)).hide(fragments[i]);
            int index = i;
            findViewById(tabIds[i]).setOnClickListener(v -> select(index));
        }
        // commitNow finishes the adds at once, so the fragments are in the manager before
        // select(0) queues its show/hide transaction.
        transaction.commitNow();
        select(0);
        if (!SPUtils.getInstance().getBoolean("agree", false)) {
            FristDialog dialog = new FristDialog(this);
            dialog.setOnClickListener(new FristDialog.OnClickListener() {
                @Override
                public void onClick() {
                    SPUtils.getInstance().put("agree", true);
                }

                @Override
                public void cancle() {
                    // Declining closes the launcher and leaves "agree" unset, so the dialog is
                    // shown again on the next start.
                    finish();
                }
            });
            dialog.show();
        }
    }

    private void select(int index) {
        // A repeat tap skips the transaction; on Home it posts 0 on the "scrool" channel, and on
        // the other tabs it does nothing.
        if (index == current) {
            if (index == 0) {
                LiveEventBus.<Integer>get("scrool").post(0);
            }
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                transaction.show(fragments[i]);
            } else {
                transaction.hide(fragments[i]);
            }
            ((TextView) findViewById(tabIds[i])).setSelected(i == index);
        }
        transaction.commit();
        current = index;
    }
}
