/*
 * Shows an association's name, location and logo taken from the launching intent, lets the user
 * pick one AssociationRole from a column of tappable text rows, and submits the join through
 * AssociationJoinVM. onCreate builds the role rows. join() checks login, the id and the selection
 * before calling vm.join with the role's code. A non-empty message from vm.joinResult is shown as
 * a toast and closes the screen with RESULT_OK. roleViews is filled in AssociationRole.values()
 * order, and updateRoleViews relies on that order to match each row to its role by index.
 */
package io.mmr.android.ouicore.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ActivityAssociationJoinBinding;
import io.mmr.android.ouicore.entity.AssociationRole;
import io.mmr.android.ouicore.vm.AssociationJoinVM;
import io.mmr.android.ouicore.vm.UserLogic;

import java.util.ArrayList;
import java.util.List;

public class AssociationJoinActivity extends BaseActivity<AssociationJoinVM, ActivityAssociationJoinBinding> {
    /**
     * Read from the "association_id" extra and 0 when the extra is absent, a value that join()
     * rejects.
     */
    private int associationId;
    private final List<TextView> roleViews = new ArrayList<>();
    /**
     * Stays null until a row is tapped; join() will not submit while it is null.
     */
    private AssociationRole selectedRole;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindVM(AssociationJoinVM.class);
        bindViewDataBinding(ActivityAssociationJoinBinding.inflate(getLayoutInflater()));

        associationId = getIntent().getIntExtra("association_id", 0);
        view.tvName.setText(getIntent().getStringExtra("association_name"));
        view.tvLocation.setText(getIntent().getStringExtra("association_location"));
        Glide.with(this)
                .load(getIntent().getStringExtra("association_logo"))
                .placeholder(R.mipmap.default_avatar)
                .into(view.ivLogo);

        buildRoleChoices();
        view.btnJoin.setOnClickListener(v -> join());
        // Null or empty messages are ignored, so only a non-empty result closes the screen.
        vm.joinResult.observe(this, message -> {
            if (TextUtils.isEmpty(message)) {
                return;
            }
            Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
            // RESULT_OK is what the caller's joinLauncher checks before reloading its members.
            setResult(RESULT_OK);
            finish();
        });
    }

    private void buildRoleChoices() {
        for (AssociationRole role : AssociationRole.values()) {
            TextView tv = new TextView(this);
            tv.setText(role.label);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
            tv.setGravity(Gravity.CENTER_VERTICAL);
            tv.setPadding(dp(14), 0, dp(14), 0);
            // -1 is MATCH_PARENT, so each row spans the container's width at 48dp tall with an 8dp
            // gap below.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, dp(48));
            params.bottomMargin = dp(8);
            view.roleContainer.addView(tv, params);
            tv.setOnClickListener(v -> selectRole(role));
            roleViews.add(tv);
        }
        // First paint: selectedRole is still null, so every row gets the unselected look.
        updateRoleViews();
    }

    private void selectRole(AssociationRole role) {
        selectedRole = role;
        updateRoleViews();
    }

    private void updateRoleViews() {
        AssociationRole[] roles = AssociationRole.values();
        // Index i points at the same role in both arrays because roleViews was filled in values()
        // order; at most one row matches selectedRole and is highlighted.
        for (int i = 0; i < roleViews.size(); i++) {
            boolean selected = roles[i] == selectedRole;
            roleViews.get(i).setBackgroundResource(selected ? R.drawable.bg_green_light_round : R.drawable.bg_white_ripple);
            roleViews.get(i).setTextColor(ContextCompat.getColor(this, selected ? R.color.bg_heavy_green : R.color.black));
        }
    }

    private void join() {
        // Checks run in order (logged-in user, positive id, chosen role); the first failure shows
        // a toast and nothing is sent.
        if (!Easy.find(UserLogic.class).isCacheUser()) {
            Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (associationId <= 0) {
            Toast.makeText(this, "协会不存在", Toast.LENGTH_SHORT).show();
            return;
        }
        if (selectedRole == null) {
            Toast.makeText(this, "请选择身份", Toast.LENGTH_SHORT).show();
            return;
        }
        vm.join(associationId, selectedRole.code);
    }

    /**
     * Converts dp to pixels with the display density and truncates; 14 at density 2.5 gives 35.
     */
    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
