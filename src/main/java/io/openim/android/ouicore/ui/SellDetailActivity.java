/*
 * Shows the detail page for one listing whose numeric id and content type arrive as Intent extras,
 * and wires it to SellDetailVM. onCreate binds the VM before super.onCreate, inflates the binding,
 * then builds views and listeners before it asks the VM to load the detail, the collect count and
 * the comments, so the observers are in place when results arrive. LiveData observers push the
 * VM's detail, collect count, recommendations and comments into the views. The comment panel,
 * emoji popup and soft keyboard share state through a layout listener that shifts the panel's
 * bottom margin while the keyboard is up. Calling, chatting, navigation, sharing and the price
 * dialog are started from click handlers and read the latest detail value when they are clicked.
 */
package io.openim.android.ouicore.ui;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayoutMediator;
import com.vanniktech.emoji.EmojiPopup;

import io.openim.android.ouicore.R;
import io.openim.android.ouicore.adapter.ImagePagerAdapter;
import io.openim.android.ouicore.adapter.RecommendAdapter;
import io.openim.android.ouicore.base.BaseActivity;
import io.openim.android.ouicore.base.BaseApp;
import io.openim.android.ouicore.base.vm.injection.Easy;
import io.openim.android.ouicore.databinding.ActivitySellDetailBinding;
import io.openim.android.ouicore.entity.SupplyItem;
import io.openim.android.ouicore.entity.VideoCommentItem;
import io.openim.android.ouicore.vm.PreviewMediaVM;
import io.openim.android.ouicore.vm.SellDetailVM;
import io.openim.android.ouicore.widget.RoundedAvatarView;
import io.openim.android.ouicore.widget.SharePopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * All fields are used on the main thread only; view and vm come from BaseActivity and are valid
 * once onCreate has run bindVM and bindViewDataBinding.
 */
public class SellDetailActivity extends BaseActivity<SellDetailVM, ActivitySellDetailBinding> {
    private ImagePagerAdapter imagePagerAdapter;
    private TabLayoutMediator mediator;
    private EmojiPopup emojiPopup = null;
    private View commentPanel;
    /**
     * Edge flag for the keyboard detector, so onKeyboardShow and onKeyboardHide fire once per
     * change instead of on every layout pass.
     */
    private boolean isKeyboardShowing = false;
    private int keyboardHeight = 0;
    private SharePopupView sharePopup;
    private RecommendAdapter recommendAdapter;
    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to tell
     * the phone permission answer apart.
     */
    private static final int REQUEST_CALL_PHONE = 1001;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // bindVM must come before super.onCreate so the base class can set up the VM it creates;
        // the binding is attached only after that.
        bindVM(SellDetailVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivitySellDetailBinding.inflate(getLayoutInflater()));
        setLightStatus();


        // 获取Intent传递的Id
        String miaomuId = String.valueOf(getIntent().getIntExtra("Id", 0));
        // A missing extra yields 0, so the VM then gets the id string "0".
        vm.setId(miaomuId);
        // Defaults to 1, which initView treats as the layout with the price block shown.
        int contentType = getIntent().getIntExtra("miaomu_type", 1);

        ((SellDetailVM) vm).contentType = contentType;

        // initView reads vm.contentType, so the assignment above has to happen first.
        initView();
        initListener();

        // The three loads run after initListener has registered the observers, so their results
        // are not missed.
        vm.loadDetail();
        vm.loadCollectNum();
        vm.loadCommentList();

        view.getRoot().getViewTreeObserver().addOnGlobalLayoutListener(() -> {
            Rect r = new Rect();
            view.getRoot().getWindowVisibleDisplayFrame(r);
            int screenHeight = view.getRoot().getRootView().getHeight();
            // Estimated keyboard height is the root height minus the visible frame, less 300
            // pixels; for example a 2400 px screen with a 1400 px visible frame gives 2400 - 1400
            // - 300 = 700.
            int keyboardHeight = screenHeight - (r.bottom - r.top)-300;


            // Counts as shown only above a quarter of the screen: with the numbers above 700 >
            // 600, so the keyboard is treated as open; a frame of 2200 px gives -100 and counts as
            // hidden.
            if (keyboardHeight > screenHeight / 4) {
                if (!isKeyboardShowing) {
                    isKeyboardShowing = true;
                    // The field keeps the last height seen when the keyboard opened; the local of
                    // the same name shadows it inside this lambda.
                    this.keyboardHeight = keyboardHeight;
                    onKeyboardShow(keyboardHeight);
                }
            } else {
                if (isKeyboardShowing) {
                    isKeyboardShowing = false;
                    onKeyboardHide();
                }
            }
        });
    }

    /**
     * Sets up adapters, the emoji toggle, image preview and the layout variant chosen by content
     * type; called once from onCreate before any data is loaded.
     */
    private void initView() {
        // 初始化图片轮播
        imagePagerAdapter = new ImagePagerAdapter();
        view.viewPager.setAdapter(imagePagerAdapter);

        // 初始化推荐列表
        view.recommendList.setLayoutManager(new LinearLayoutManager(this));
        recommendAdapter = new RecommendAdapter();
        view.recommendList.setAdapter(recommendAdapter);

        sharePopup = new SharePopupView(this);

        // 初始化表情按钮
        view.emojiBtn.setOnClickListener(v -> {
            if (emojiPopup == null) {
                // The popup is created lazily on first tap and reused afterwards, bound to the
                // root view and the comment input.
                emojiPopup = new EmojiPopup(view.getRoot(), view.commentInput);
            }
            if (!emojiPopup.isShowing()) {
                emojiPopup.toggle();
            } else {
                // A second tap closes the emoji panel and brings back the soft keyboard on the
                // same input.
                emojiPopup.dismiss();
                showSoftInput(view.commentInput);
            }
        });

        // 点击输入框隐藏表情面板
        view.commentInput.setOnFocusChangeListener((v, hasFocus) -> {
            // Focusing the input closes the emoji panel so both are not open at once;
            // showSoftInput also triggers this by requesting focus.
            if (hasFocus && emojiPopup != null) {
                emojiPopup.dismiss();
            }
        });

        imagePagerAdapter.setOnItemClickListener(new ImagePagerAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int position, List<String> images) {
                // Installs the preview VM that PreviewMediaActivity is expected to read after it
                // starts.
                PreviewMediaVM previewMediaVM = Easy.installVM(PreviewMediaVM.class);
                List<PreviewMediaVM.MediaData> mediaItems = new ArrayList<>();
                // Builds the preview list from the current detail's image list, not from the
                // images argument, giving each entry an id equal to its index as a string.
                for (int i = 0; i < vm.detail.getValue().getImage().size(); i++) {
                    PreviewMediaVM.MediaData mediaData = new PreviewMediaVM.MediaData(String.valueOf(i));
                    mediaData.isVideo = false;
                    mediaData.mediaUrl = vm.detail.getValue().getImage().get(i);
                    mediaData.thumbnail = vm.detail.getValue().getImage().get(i);
                    mediaItems.add(mediaData);
                }
                // The clicked position is passed as a string so it matches the index id given to
                // the entry above, e.g. tapping the third image selects id "2".
                previewMediaVM.previewMultiple(mediaItems, String.valueOf(position));
                startActivity(new Intent(getApplicationContext(), PreviewMediaActivity.class));
            }

            @Override
            public void onVideoClick(String videoUrl) {

            }
        });

        // 根据类型显示不同按钮
        if (vm.contentType == 1) {
            view.priceContainer.setVisibility(View.VISIBLE);
            view.toSetSupplyPriceContainer.setVisibility(View.GONE);
        } else if (vm.contentType == 2) {
            view.priceContainer.setVisibility(View.GONE);
            view.toSetSupplyPriceContainer.setVisibility(View.VISIBLE);
        } else if (vm.contentType == 3 || vm.contentType == 4) {
            view.detailContainer.setVisibility(View.GONE);
            view.specTv.setVisibility(View.GONE);
            view.numTv.setVisibility(View.GONE);
            view.actionContainer.setVisibility(View.GONE);
        }
        
        // 设置自报价按钮点击事件
        view.toSetSupplyPriceContainer.setOnClickListener(v -> {
            showSetPriceDialog();
        });
    }

    /**
     * Registers click handlers and LiveData observers; observers are tied to this activity's
     * lifecycle, so they stop when it is destroyed.
     */
    private void initListener() {
        // 返回按钮
        view.backBtn.setOnClickListener(v -> finish());

        // 分享按钮
        view.shareBtn.setOnClickListener(v -> {
            // The share item is built from the VM at click time, so it reflects whatever detail
            // has loaded by then.
            SharePopupView.ShareItem shareItem = vm.getShareItem();
            sharePopup.setOnItemClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View view) {}
            });
            sharePopup.setShareItem(shareItem);
            // 显示弹窗
            sharePopup.show();
        });

        // 点赞按钮
        view.likeBtn.setOnClickListener(v -> {
            vm.like();
        });

        // 收藏按钮
        view.collectBtn.setOnClickListener(v -> {
            vm.collect();
        });

        // 评论按钮
        view.commentBtn.setOnClickListener(v -> {
            // The comments panel is only shown or hidden here; its contents come from the
            // commentList observer.
            view.commentsListLayout.setVisibility(View.VISIBLE);
        });

        // 关闭评论区
        view.txtClose.setOnClickListener(v -> {
            view.commentsListLayout.setVisibility(View.GONE);
        });

        // 导航按钮
        view.navBtn.setOnClickListener(v -> {
            // Navigation only starts once the detail has loaded; latitude takes the y map value
            // and longitude the x map value.
            SupplyItem currentItem = vm.detail.getValue();
            if (currentItem != null) {
                Intent intent = new Intent(this, NavigationActivity.class);
                intent.putExtra("latitude", currentItem.getMs_map_y());
                intent.putExtra("longitude", currentItem.getMs_map_x());
                intent.putExtra("address", currentItem.getAddress());
                startActivity(intent);
            }
        });

        // 聊天按钮
        view.chatBtn.setOnClickListener(v -> {
            SupplyItem item = vm.detail.getValue();
            // Chat needs a loaded detail with a non-empty IM id; otherwise the user gets a toast
            // instead.
            if (item != null && !TextUtils.isEmpty(item.getImId())) {
                ARouter.getInstance().build("/conversation/ChatActivity")
                        .withString("Id", String.valueOf(item.getImId()))
                        .withString("name", item.getRealName())
                        .navigation();
            } else {
                Toast.makeText(this, "暂时无法联系", Toast.LENGTH_SHORT).show();
            }
        });

        // 电话按钮
        view.callBtn.setOnClickListener(v -> {
            SupplyItem item = vm.detail.getValue();
            if (item != null && !TextUtils.isEmpty(item.getPhone())) {
                // When CALL_PHONE is not granted yet the call is deferred to
                // onRequestPermissionsResult; when it is granted the call starts at once. Nothing
                // happens without a loaded detail and a phone number.
                if (ContextCompat.checkSelfPermission(SellDetailActivity.this,
                        Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(SellDetailActivity.this,
                            new String[]{Manifest.permission.CALL_PHONE}, REQUEST_CALL_PHONE);
                } else {
                    makePhoneCall(item.getPhone());
                }
            }
        });

        // 观察详情数据
        vm.detail.observe(this, item -> {
            // A null detail is ignored, so the views keep their previous content.
            if (item != null) {
                updateUI(item);
            }
        });

        // 观察收藏数
        vm.collectNum.observe(this, num -> {
            view.collectNumTv.setText(String.valueOf(num));
        });

        // 观察推荐列表
        vm.recommendList.observe(this, items -> {
            recommendAdapter.setItems(items);
            recommendAdapter.notifyDataSetChanged();
        });

        vm.commentList.observe(this, videoCommentItems -> {
            // Count label, icon and number are refreshed on every emission, including an empty
            // list.
            view.commentCount.setText(videoCommentItems.size() + " 条评论");
            if (videoCommentItems.size() > 0) {
                view.commentIcon.setImageResource(R.mipmap.ic_comment);
            } else {
                view.commentIcon.setImageResource(R.mipmap.ic_uncomment);
            }
            view.commentNumTv.setText(String.valueOf(videoCommentItems.size()));
            // The comment rows are rebuilt only when at least one comment arrives.
            if(!videoCommentItems.isEmpty()){
                setCommentList(videoCommentItems);
            }
        });
        // Toggles the detail section and turns the arrow 180 degrees while it is open.
        view.detailHeader.setOnClickListener(v -> {
            boolean isVisible = view.detailContent.getVisibility() == View.VISIBLE;
            view.detailContent.setVisibility(isVisible ? View.GONE : View.VISIBLE);
            view.detailArrow.setRotation(isVisible ? 0 : 180);
        });
        view.sendBtn.setOnClickListener(v -> {
            String content = view.commentInput.getText().toString().trim();
            // Blank or whitespace-only input is rejected with a toast; otherwise the text is sent,
            // the field cleared and the keyboard closed.
            if (!TextUtils.isEmpty(content)) {
                vm.comment(content);
                view.commentInput.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(view.commentInput.getWindowToken(), 0);
            } else {
                Toast.makeText(this, "请输入评论内容", Toast.LENGTH_SHORT).show();
            }
        });
        // A successful comment result reloads the list, which flows back through the commentList
        // observer above.
        vm.commentResult.observe(this, b -> {
            if(b){
                vm.loadCommentList();
            }
        });
        view.userProfileContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SupplyItem item = vm.detail.getValue();
                if (item == null) {
                    return;
                }
                // Uses the application context, so FLAG_ACTIVITY_NEW_TASK is added for the start
                // from a non-activity context.
                Intent intent = new Intent(BaseApp.inst(), UserProfileActivity.class)
                        .putExtra("user_id", String.valueOf(item.getM_id()));
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Copies every field of the loaded item into the views; any exception is logged and the rest
     * of the fields are left as they were when it was thrown.
     */
    private void updateUI(SupplyItem item) {
        try {
            // 更新图片
            List<String> images = new ArrayList<>();
            // A null image list is treated like an empty one and hides the pager.
            if (item.getImage() != null) {
                images.addAll(item.getImage());
            }
            if (!images.isEmpty()) {
                imagePagerAdapter.setImages(images);
                imagePagerAdapter.notifyDataSetChanged();
            } else {
                view.viewPager.setVisibility(View.GONE);
            }

            // 更新标题
            view.titleTv.setText(item.getBreed());

            // 更新价格
            view.priceTv.setText(item.getQuote());
            // The unit is shown after a slash, e.g. unit "棵" displays "/棵".
            view.priceUnit.setText("/" + item.getUnit());
            view.quoteUnit.setText(item.getQuoteUnit());

            // 更新规格
            view.specTv.setText(item.getSpecifi() + ":" + item.getSpecifiNum() + "厘米");

            // 更新数量
            view.numTv.setText("数量:" + item.getNum() + item.getUnit());

            // 更新用户信息
            view.avatarIv.setImageUrl(item.getAvatar());
            view.userNameTv.setText(item.getRealName());
            view.userPhoneTv.setText(item.getPhone());
            view.userFirmTv.setText(item.getFirm());
            view.userDayTv.setText("持续经营" + item.getDay() + "天");
            // user_type 1 shows the member label; every other value shows the plain user label.
            view.userMemberTips.setText(item.getUser_type() == 1 ? "会员" : "用户");

            // 更新点赞数和收藏状态
            view.likeNumTv.setText(String.valueOf(item.getLikeNum()));
            // Collect and like values above zero select the filled icons; zero or negative selects
            // the outline ones.
            if (item.getCollect() > 0) {
                view.collectIcon.setImageResource(R.mipmap.ic_star);
            } else {
                view.collectIcon.setImageResource(R.mipmap.ic_unstar);
            }

            // 更新点赞状态
            if (item.getLike() > 0) {
                view.likeIcon.setImageResource(R.mipmap.ic_like);
            } else {
                view.likeIcon.setImageResource(R.mipmap.ic_unlike);
            }

            // 更新底部信息
            view.itemAddress.setText(item.getAddress());
            view.itemDistance.setText(item.getDistance() + "km");
            view.itemUpdateTime.setText(item.getUpdate_time());
            view.browseCount.setText(String.valueOf(item.getBrowse_num()));

            // 更新认证状态显示
            view.realAuthIv.setVisibility(item.getReal_status() == 2 ? View.VISIBLE : View.GONE);
            view.lookAuthIv.setVisibility(item.getLook_status() == 2 ? View.VISIBLE : View.GONE);
            view.presidentAuthIv.setVisibility(item.getPresident_status() == 1 ? View.VISIBLE : View.GONE);
            view.siteAuthIv.setVisibility(item.getSite_status() == 1 ? View.VISIBLE : View.GONE);

            // 设置苗木类型
            view.breedTv.setText(item.getBreed());

            // 设置规格信息
            view.specifiLabel.setText(item.getSpecifi());
            view.specifiNumTv.setText(item.getSpecifiNum() + "厘米");
            view.heightTv.setText(item.getHeight() + "厘米");
            view.crownTv.setText(item.getCrown() + "厘米");

            // The arrow angle follows the VM's detailShow flag, 180 when true.
            view.detailArrow.setRotation(vm.detailShow ? 180 : 0);

            // 设置其他信息
            view.bifurcationTv.setText(item.getBifurcation());
            view.spaceTv.setText(item.getSpace_one() + "乘" + item.getSpace_two());
            view.traitTv.setText(item.getTrait());
            view.treeTv.setText(item.getTree());
            view.seedTv.setText(item.getSeed());
            view.vegetationTv.setText(item.getPlant());
            view.diameterTv.setText(item.getDiameter());
            view.thicknessTv.setText(item.getThickness());
            view.remarksTv.setText(item.getRemarks());

        } catch (Exception e) {
            Log.e("SellDetailActivity", "Error updating UI: " + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Clears the container before adding rows, so repeated calls replace the list rather than
     * append to it.
     */
    public void setCommentList(List<VideoCommentItem> comments) {
        view.commentListLayout.removeAllViews();
        for (VideoCommentItem comment : comments) {
            addCommentView(comment);
        }
    }

    /**
     * Inflates one top-level comment row and nests its replies inside its replyContainer, then
     * appends the row to the comment list.
     */
    private void addCommentView(VideoCommentItem comment) {
        // Inflating with the parent but attachToRoot false gives the row correct layout params
        // without adding it yet; addView at the end does that.
        View commentView = LayoutInflater.from(view.getRoot().getContext()).inflate(R.layout.item_video_comment, view.commentListLayout, false);
        TextView tvUsername = commentView.findViewById(R.id.video_comment_username);
        TextView tvContent = commentView.findViewById(R.id.comment_content);
        TextView tvCreateTime = commentView.findViewById(R.id.comment_time);
        RoundedAvatarView avatarView = commentView.findViewById(R.id.avatar);
        TextView txReply = commentView.findViewById(R.id.tx_reply);

        LinearLayout replyContainer = commentView.findViewById(R.id.replyContainer);
        tvUsername.setText(comment.getUserName());
        tvContent.setText(comment.getLeave());
        tvCreateTime.setText(comment.getCreateTime());
        avatarView.setImageUrl(comment.getAvatar());
// 回复
        List<VideoCommentItem> replies = comment.getRepay();
        // Replies reuse the comment row layout, but only name, content and time are filled,
        // leaving the avatar as the layout default.
        for (VideoCommentItem reply : replies) {
            View replyView = LayoutInflater.from(view.getRoot().getContext()).inflate(R.layout.item_video_comment, replyContainer, false);
            TextView replyUsername = replyView.findViewById(R.id.video_comment_username);
            TextView replyContent = replyView.findViewById(R.id.comment_content);
            TextView replyerCreateTime = replyView.findViewById(R.id.comment_time);
            replyUsername.setText(reply.getUserName());
            replyContent.setText(reply.getLeave());
            replyerCreateTime.setText(reply.getCreateTime());
            replyContainer.addView(replyView);
        }
        view.commentListLayout.addView(commentView);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the tab mediator only if one was created.
        if (mediator != null) {
            mediator.detach();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
                                         @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the phone request is handled here; a denial or an empty result, as when the dialog
        // is dismissed, shows a toast.
        if (requestCode == REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // The detail is read again when the answer arrives, so the number dialed is the
                // one loaded at that moment.
                SupplyItem item = vm.detail.getValue();
                if (item != null && !TextUtils.isEmpty(item.getPhone())) {
                    makePhoneCall(item.getPhone());
                }
            } else {
                Toast.makeText(this, "需要电话权限才能拨打电话", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * ACTION_CALL dials directly with a tel: URI; a failure to start it is caught and reported
     * with a toast instead of crashing.
     */
    private void makePhoneCall(String phoneNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "拨打电话失败", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Focus is requested first because the input method shows only for a focused view.
     */
    private void showSoftInput(View editText) {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        editText.requestFocus();
        imm.showSoftInput(editText, 0);
    }

    private void hideSoftInput() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.commentInput.getWindowToken(), 0);
    }

    /**
     * Lifts the comments panel by the keyboard height only while the panel is visible; the layout
     * params must be margin params for the cast to work.
     */
    private void onKeyboardShow(int keyboardHeight) {
        // 当键盘显示时，调整评论区域的位置
        if (view.commentsListLayout.getVisibility() == View.VISIBLE) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.commentsListLayout.getLayoutParams();
            params.bottomMargin = keyboardHeight;
            view.commentsListLayout.setLayoutParams(params);
        }
    }

    /**
     * Resets the bottom margin whether or not the panel is visible, so it never stays lifted.
     */
    private void onKeyboardHide() {
        // 当键盘隐藏时，恢复评论区域的位置
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.commentsListLayout.getLayoutParams();
        params.bottomMargin = 0;
        view.commentsListLayout.setLayoutParams(params);
    }
    
    /**
     * Builds a new dialog on each tap; an empty price keeps the dialog open with a toast, and a
     * non-empty one is passed to vm.addPrice before the dialog closes.
     */
    private void showSetPriceDialog() {
        Dialog dialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_set_price, null);
        dialog.setContentView(dialogView);
        
        EditText priceInput = dialogView.findViewById(R.id.price_input);
        
        // 关闭按钮
        dialogView.findViewById(R.id.close_btn).setOnClickListener(v -> dialog.dismiss());
        
        // 取消按钮
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        
        // 确认按钮
        dialogView.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            String price = priceInput.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                toast("请输入有效的价格");
                return;
            }
            
            vm.addPrice(price);
            dialog.dismiss();
        });
        
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // For example a 1080 px wide screen gives an 864 px dialog.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8); // 宽度为屏幕宽度的80%
            window.setAttributes(params);
            // A transparent window background lets the layout's own background and corners show
            // instead of the default dialog frame.
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        
        dialog.show();
    }
}
