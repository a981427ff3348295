/*
 * Runs the screen for joining an existing market whose id, name, location and logo arrive as
 * intent extras. Each role is shown as a tappable row built from MarketRole.values(), and tapping
 * one records it and restyles every row. join checks login, a positive market id and a chosen role
 * before asking the view model. A non-empty message from joinResult is shown before the screen
 * closes with RESULT_OK.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ActivityMarketJoinBinding;
import io.mmr.android.ouicore.entity.MarketRole;
import io.mmr.android.ouicore.vm.MarketJoinVM;
import io.mmr.android.ouicore.vm.UserLogic;

import java.util.ArrayList;
import java.util.List;

public class MarketJoinActivity extends BaseActivity<MarketJoinVM, ActivityMarketJoinBinding> {
    /**
     * Filled in MarketRole.values() order, so entry i is the row for roles[i] in updateRoleViews.
     */
    private final List<TextView> roleViews = new ArrayList<>();
    /**
     * 0 when the extra is absent; join refuses any id that is not positive.
     */
    private int marketId;
    private MarketRole selectedRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(MarketJoinVM.class);
        bindViewDataBinding(ActivityMarketJoinBinding.inflate(getLayoutInflater()));
        marketId = getIntent().getIntExtra("market_id", 0);
        view.tvName.setText(getIntent().getStringExtra("market_name"));
        view.tvLocation.setText(getIntent().getStringExtra("market_location"));
        Glide.with(this).load(getIntent().getStringExtra("market_logo")).placeholder(R.mipmap.default_avatar).into(view.ivLogo);
        buildRoleChoices();
        view.btnJoin.setOnClickListener(v -> join());
        vm.joinResult.observe(this, message -> {
            // A null or empty message is ignored and does not close the screen.
            if (TextUtils.isEmpty(message)) return;
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            setResult(RESULT_OK);
            finish();
        });
    }

    private void buildRoleChoices() {
        // Builds one 48dp row per role with 8dp below it; each click listener captures its own
        // role.
        for (MarketRole role : MarketRole.values()) {
            TextView item = new TextView(this);
            item.setText(role.label);
            item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            item.setGravity(Gravity.CENTER_VERTICAL);
            item.setPadding(dp(14), 0, dp(14), 0);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48));
            params.bottomMargin = dp(8);
            view.roleContainer.addView(item, params);
            item.setOnClickListener(v -> {
                selectedRole = role;
                updateRoleViews();
            });
            roleViews.add(item);
        }
        // Runs once after building so every row starts in the unselected style, as selectedRole is
        // still null.
        updateRoleViews();
    }

    private void updateRoleViews() {
        MarketRole[] roles = MarketRole.values();
        for (int i = 0; i < roleViews.size(); i++) {
            // Depends on row order matching values(); with no role chosen, no row gets the
            // selected background.
            boolean selected = roles[i] == selectedRole;
            roleViews.get(i).setBackgroundResource(selected ? R.drawable.bg_green_light_round : R.drawable.bg_white_ripple);
            roleViews.get(i).setTextColor(ContextCompat.getColor(this, selected ? R.color.bg_heavy_green : R.color.black));
        }
    }

    private void join() {
        if (!Easy.find(UserLogic.class).isCacheUser()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (marketId <= 0) {
            Toast.makeText(this, "市场不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedRole == null) {
            Toast.makeText(this, "请选择身份", Toast.LENGTH_SHORT).show();
            return;
        }
        // The role is sent by its code, not its label or ordinal.
        vm.join(marketId, selectedRole.code);
    }

    private int dp(int value) {
        // Converts dp to pixels for this display and truncates the result; for example, 14 at
        // density 2.0 gives 28.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
