/*
 * VIP purchase screen built from a JSON plan list in res/raw/vip_types. The chosen plan lives in
 * selected: it starts at the first plan and is changed by the plan list's selection callback,
 * which also rewrites the pay button's price. Paying goes through Billing.pay; on success the
 * stored user is marked VIP and the screen closes. A non-VIP user's first back press opens
 * LimitActivitiesWindow with the first plan; after that, back leaves normally.
 */
package com.zenrolin.jianying.vip;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zenrolin.jianying.R;
import com.zenrolin.jianying.adapter.LooperImageAdapter;
import com.zenrolin.jianying.adapter.VIPItemAdapter;
import com.zenrolin.jianying.weight.LimitActivitiesWindow;
import com.zenrolin.mycommon.UserManager;
import com.zenrolin.mycommon.model.UserModel;
import com.zenrolin.mycommon.model.VIPType;
import com.zenrolin.mycommon.util.Tt;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

import billing.Billing;

/**
 * The VIP plans: pick one and buy it. Leaving without buying offers the first plan once more in a
 * limited-time window.
 */
public class VipActivity extends AppCompatActivity {
    /**
     * Order follows the JSON file; index 0 is both the default choice and the plan offered in the
     * limited-time window.
     */
    private List<VIPType> plans;
    /**
     * Set in onCreate and replaced on each selection; the pay button always charges this plan.
     */
    private VIPType selected;
    /**
     * Created at most once per screen; a non-null value means the offer has already been shown.
     */
    private LimitActivitiesWindow limitWindow;

    public static void startActiviy(Activity activity) {
        activity.startActivity(new Intent(activity, VipActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip);
        // The file must hold at least one plan, since plans.get(0) follows immediately.
        plans = new Gson().fromJson(new InputStreamReader(getResources().openRawResource(R.raw.vip_types),
                StandardCharsets.UTF_8), new TypeToken<List<VIPType>>() {
        }.getType());
        selected = plans.get(0);

        RecyclerView rvLooper = findViewById(R.id.rvLooper);
        rvLooper.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        rvLooper.setAdapter(new LooperImageAdapter());

        TextView tvPay = findViewById(R.id.tvPay);
        RecyclerView rvVip = findViewById(R.id.rvVip);
        rvVip.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        VIPItemAdapter adapter = new VIPItemAdapter(plans, true);
        // The shown price comes from the adapter, but the plan is looked up by position in plans,
        // so the adapter's order must match the list.
        adapter.setISelectValue((price, vipType, position) -> {
            selected = plans.get(position);
            adapter.setPositionSelect(position);
            tvPay.setText(getString(R.string.vip_pay, price));
        });
        rvVip.setAdapter(adapter);
        // The first label uses the first plan's price, matching the initial value of selected.
        tvPay.setText(getString(R.string.vip_pay, selected.getPrice()));
        tvPay.setOnClickListener(v -> pay(selected));
        findViewById(R.id.ivBack).setOnClickListener(v -> onBackPressed());
    }

    private void pay(VIPType plan) {
        Billing.pay(this, plan.getId(), plan.getPrice(), paid -> {
            if (paid) {
                // The updated user object is passed to login so the VIP flag is stored.
                UserModel user = UserManager.getInstance().getUser();
                user.setVip(true);
                UserManager.getInstance().login(user);
                Tt.show(this, "开通成功");
                finish();
            } else {
                Tt.show(this, "支付未完成");
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back goes through when the offer window was already shown or the user is VIP.
        if (limitWindow != null || UserManager.getInstance().isVip()) {
            super.onBackPressed();
            return;
        }
        limitWindow = new LimitActivitiesWindow(this, plans.get(0));
        // Tapping pull_get buys the offered plan; any other click in the window closes the screen.
        limitWindow.setOnItemClick((view, entity) -> {
            limitWindow.dismiss();
            if (view.getId() == R.id.pull_get) {
                pay(entity);
            } else {
                finish();
            }
        });
        // Anchored to the activity's root content view.
        limitWindow.showPop(findViewById(android.R.id.content));
    }
}
