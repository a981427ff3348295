/*
 * Shows the detail page for one listing whose id and content type come from the launching intent.
 * The ViewModel loads the detail, the collect count, the comments and, for type 2, the quote
 * options. LiveData observers registered in initListener copy each result into the bound views.
 * Buttons open the share popup, comment panel, navigation, chat, phone dialer and user profile.
 * For type 2 pages a dialog sends a supply price through vm.addPrice. The id and contentType must
 * be set on the ViewModel before initView runs, because initView picks the visible containers from
 * contentType.
 */
package io.mmr.android.ouicore.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.tabs.TabLayoutMediator;
import com.google.gson.Gson;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.adapter.ImagePagerAdapter;
import io.mmr.android.ouicore.adapter.OfferMessageAdapter;
import io.mmr.android.ouicore.adapter.RecommendAdapter;
import io.mmr.android.ouicore.base.BaseActivity;
import io.mmr.android.ouicore.base.BaseApp;
import io.mmr.android.ouicore.base.vm.injection.Easy;
import io.mmr.android.ouicore.databinding.ActivitySellDetailBinding;
import io.mmr.android.ouicore.entity.OfferMessage;
import io.mmr.android.ouicore.entity.SpecifiOption;
import io.mmr.android.ouicore.entity.SupplyItem;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.utils.CallNoticeUtils;
import io.mmr.android.ouicore.vm.PreviewMediaVM;
import io.mmr.android.ouicore.vm.SellDetailVM;
import io.mmr.android.ouicore.widget.SharePopupView;
import io.mmr.android.ouicore.widget.VideoCommentPanelView;

import java.util.ArrayList;
import java.util.List;

public class SellDetailActivity extends BaseActivity<SellDetailVM, ActivitySellDetailBinding> {

    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult to
     * recognise the answer to the phone permission request.
     */
    private static final int REQUEST_CALL_PHONE = 1001;
    private TabLayoutMediator mediator;
    private ImagePagerAdapter imagePagerAdapter;
    private RecommendAdapter recommendAdapter;
    private OfferMessageAdapter offerMessageAdapter;
    private SharePopupView sharePopup;
    private VideoCommentPanelView commentPanel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        bindVM(SellDetailVM.class);
        super.onCreate(savedInstanceState);
        bindViewDataBinding(ActivitySellDetailBinding.inflate(getLayoutInflater()));
        // 浅色状态栏
        setLightStatus();

        // The id arrives as an int extra and is kept as a string; a missing extra gives "0".
        String id = String.valueOf(getIntent().getIntExtra("Id", 0));
        vm.setId(id);

        // 接收内容类型参数
        int contentType = getIntent().getIntExtra("miaomu_type", 1);
        // A missing "miaomu_type" defaults to 1, the sale layout. It is stored before initView
        // because initView reads vm.contentType to choose which containers to show.
        vm.contentType = contentType;
        
        initView();
        initListener();

        // Results of these loads reach the screen only through the LiveData observed in
        // initListener.
        vm.loadDetail();
        vm.loadCollectNum();
        vm.loadCommentList();
        
        // 如果是求购详情，加载价格选项
        if (contentType == 2) {
            // Loading the options up front lets the price dialog open on the first tap; otherwise
            // showSetPriceDialog starts the load itself and asks the user to retry.
            vm.loadQuoteOptions();
        }
    }

    /**
     * Creates the adapters and popups once and adjusts layout visibility by content type. Type 1
     * shows the price, type 2 shows the set-price entry, and types 3 and 4 hide the detail, spec,
     * count and action areas; any other value keeps the layout defaults.
     */
    private void initView() {
        imagePagerAdapter = new ImagePagerAdapter();
        view.viewPager.setAdapter(imagePagerAdapter);

        view.recommendList.setLayoutManager(new LinearLayoutManager(this));
        recommendAdapter = new RecommendAdapter();
        view.recommendList.setAdapter(recommendAdapter);

        // The offer list sits inside an included layout, so it is looked up by id from that
        // layout's root rather than through the binding.
        RecyclerView offerList = view.offerDetailsLayout.getRoot().findViewById(R.id.offer_list);
        offerList.setLayoutManager(new LinearLayoutManager(this));
        offerMessageAdapter = new OfferMessageAdapter();
        offerList.setAdapter(offerMessageAdapter);

        sharePopup = new SharePopupView(this);

        commentPanel = view.videoCommentPanel;
        commentPanel.setSellDetailMode(vm, this);

        imagePagerAdapter.setOnItemClickListener(new ImagePagerAdapter.OnItemClickListener() {
            @Override
            public void onImageClick(int position, List<String> imageUrls) {
                PreviewMediaVM previewMediaVM = Easy.installVM(PreviewMediaVM.class);
                List<PreviewMediaVM.MediaData> mediaList = new ArrayList<>();
                // The preview list is rebuilt from vm.detail's images, not from the imageUrls
                // argument. Each entry's id is its index as a string, so tapping the third image
                // passes "2" as the start item. The detail is non-null here because the pager only
                // gets images from updateUI.
                for (int i=0; i<vm.detail.getValue().getImage().size(); i++) {
                    PreviewMediaVM.MediaData mediaData = new PreviewMediaVM.MediaData(String.valueOf(i));
                    mediaData.isVideo = false;
                    mediaData.mediaUrl = vm.detail.getValue().getImage().get(i);
                    mediaData.thumbnail = vm.detail.getValue().getImage().get(i);
                    mediaList.add(mediaData);
                }
                previewMediaVM.previewMultiple(mediaList, String.valueOf(position));
                startActivity(new Intent(getApplicationContext(), PreviewMediaActivity.class));
            }

            @Override
            public void onVideoClick(String videoUrl) {}
        });

        // 根据内容类型设置UI
        if (vm.contentType == 1) {
            // 出售信息：显示价格，隐藏设置供货价
            view.priceContainer.setVisibility(View.VISIBLE);
            view.toSetSupplyPriceContainer.setVisibility(View.GONE);
        } else if (vm.contentType == 2) {
            // 求购详情
            view.priceContainer.setVisibility(View.GONE);
            view.toSetSupplyPriceContainer.setVisibility(View.VISIBLE);
        } else if (vm.contentType == 3 || vm.contentType == 4) {
            // 类型3、4：隐藏详情相关内容
            view.detailContainer.setVisibility(View.GONE);
            view.specTv.setVisibility(View.GONE);
            view.numTv.setVisibility(View.GONE);
            view.actionContainer.setVisibility(View.GONE);
        }

        // The listener is attached for every type; only the container's visibility decides whether
        // it can be tapped. The isOwnBuy observer later resets that visibility to type 2 only.
        view.toSetSupplyPriceContainer.setOnClickListener(v -> showSetPriceDialog());
    }

    /**
     * Wires click handlers and LiveData observers. Most handlers read vm.detail at click time and
     * do nothing while the detail is still null.
     */
    private void initListener() {
        view.backBtn.setOnClickListener(v -> finish());

        view.shareBtn.setOnClickListener(v -> {
            // The share item is fetched again on each tap, so it reflects the detail loaded at
            // that moment.
            SharePopupView.ShareItem shareItem = vm.getShareItem();
            sharePopup.setOnItemClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });
            sharePopup.setShareItem(shareItem);
            sharePopup.show();
        });

        view.likeBtn.setOnClickListener(v -> vm.like());
        view.collectBtn.setOnClickListener(v -> vm.collect());
        view.commentBtn.setOnClickListener(v -> {
            SupplyItem item = vm.detail.getValue();
            if (item == null) return;
            VideoItem videoItem = new VideoItem("");

            // The comment target id is parsed from the ViewModel id first and, if that fails, from
            // the detail's own id. If neither parses as an int the panel is not opened.
            try {
                videoItem.setId(Integer.parseInt(vm.getId()));
            }
            catch (Exception e1) {
                try {
                    videoItem.setId(Integer.parseInt(item.getId()));
                }
                catch (Exception e2) {
                    return;
                }
            }

            commentPanel.showPanel(videoItem);
        });

        view.navBtn.setOnClickListener(v -> {
            SupplyItem item = vm.detail.getValue();
            if (item == null) return;
            
            // 启动导航页面
            Intent intent = new Intent(this, NavigationActivity.class);
            // Coordinates and display name are passed as extras for NavigationActivity to read.
            intent.putExtra("latitude", item.getLocationLatitude());
            intent.putExtra("longitude", item.getLocationLongitude());
            intent.putExtra("address", item.getLocationDisplayName());
            startActivity(intent);
        });

        view.chatBtn.setOnClickListener(v -> {
            SupplyItem item = vm.detail.getValue();
            // Chat needs a target id. Without one a toast is shown, otherwise the whole item is
            // sent as JSON under "supplyItem" with the target id and name.
            if (item == null || TextUtils.isEmpty(item.getChatTargetId())) {
                Toast.makeText(this, "暂时无法联系", Toast.LENGTH_SHORT).show();
                return;
            }
            
            ARouter.getInstance().build("/conversation/ChatActivity")
                .withString("Id", item.getChatTargetId())
                .withString("name", item.getRealName())
                .withString("supplyItem", new Gson().toJson(item))
                .navigation();
        });
        view.callBtn.setOnClickListener(v -> {
            SupplyItem item = vm.detail.getValue();
            if (item == null || TextUtils.isEmpty(item.getPhone())) return;

            // 通知拨打电话
            CallNoticeUtils.notifyCall(this, item.getPhone());

            // 检查电话权限
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) 
                    != PackageManager.PERMISSION_GRANTED) {
                // The call is not placed here. onRequestPermissionsResult places it after a grant,
                // reading the phone again from the current detail.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CALL_PHONE},
                        REQUEST_CALL_PHONE);
            } else {
                // 已有权限，直接拨打电话
                makePhoneCall(item.getPhone());
            }
        });

        // 监听数据变化
        vm.detail.observe(this, item -> {
            if (item != null) {
                updateUI(item);
            }
        });

        vm.collectNum.observe(this, num -> view.collectNumTv.setText(String.valueOf(num)));

        vm.recommendList.observe(this, list -> {
            recommendAdapter.setItems(list);
            recommendAdapter.notifyDataSetChanged();
        });

        vm.commentList.observe(this, list -> {
            // The list is used without a null check. A non-empty list switches to the filled icon,
            // and the count shows its size, for example "0" for an empty list.
            if (list.size() > 0)
                view.commentIcon.setImageResource(R.mipmap.ic_comment);
            else
                view.commentIcon.setImageResource(R.mipmap.ic_uncomment);
            view.commentNumTv.setText(String.valueOf(list.size()));
        });

        // 详情区域展开/收起
        view.detailHeader.setOnClickListener(v -> {
            // Toggles the section: when it is visible it is hidden and the arrow set to 0°,
            // otherwise it is shown and the arrow turned to 180°.
            boolean show = view.detailContent.getVisibility() == View.VISIBLE;
            view.detailContent.setVisibility(show ? View.GONE : View.VISIBLE);
            view.detailArrow.setRotation(show ? 0 : 180);
        });

        // 观察评论提交结果
        vm.commentResult.observe(this, success -> {
            // Boolean.TRUE.equals treats a null result as failure, so only a confirmed success
            // reloads the comments.
            if (Boolean.TRUE.equals(success)) {
                // 重新加载评论列表
                vm.loadCommentList();
            }
        });

        // 监听是否是自己发布的求购信息
        vm.isOwnBuy.observe(this, isOwn -> {
            // 求购详情类型显示设置供货价按钮
            view.toSetSupplyPriceContainer.setVisibility(vm.contentType == 2 ? View.VISIBLE : View.GONE);

            // 如果是自己发布的求购信息，显示报价详情
            if (isOwn) {
                // isOwn is unboxed here. The offer details panel appears only when the viewer owns
                // the buy listing, while the set-price entry above depends only on contentType.
                view.offerDetailsLayout.getRoot().setVisibility(View.VISIBLE);
            } else {
                view.offerDetailsLayout.getRoot().setVisibility(View.GONE);
            }
        });

        // 监听报价消息列表
        vm.offerMessageList.observe(this, messages -> {
            // Null lists are skipped, so the offer panel keeps its last contents.
            if (messages != null) {
                updateOfferDetails(messages);
            }
        });
        
        // 设置用户资料点击监听
        view.userProfileContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (vm.detail.getValue() == null) {
                    return;
                }
                // The publisher's m_id is converted to a string and passed as "user_id".
                String mId = String.valueOf(vm.detail.getValue().getM_id());
                // 跳转到用户资料页面，传递用户ID
                Intent intent = new Intent(BaseApp.inst(), UserProfileActivity.class);
                intent.putExtra("user_id", mId);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
    }

    /**
     * Copies every field of the detail into the views. Everything runs inside one try, so an
     * exception from any getter or view is logged and the remaining fields keep their previous
     * text.
     */
    @SuppressLint("SetTextI18n")
    private void updateUI(SupplyItem item) {
        try {
            // 处理图片列表
            List<String> imageUrls = new ArrayList<>();
            // Null images are treated as an empty list. An empty list hides the pager instead of
            // showing an empty adapter.
            if (item.getImage() != null) {
                imageUrls.addAll(item.getImage());
            }
            if (!imageUrls.isEmpty()) {
                imagePagerAdapter.setImages(imageUrls);
                imagePagerAdapter.notifyDataSetChanged();
            } else {
                view.viewPager.setVisibility(View.GONE);
            }
            
            // 基本信息
            view.titleTv.setText(item.getBreed());
            view.priceTv.setText(item.getQuote());
            // The unit gets a "/" prefix, so unit "kg" displays as "/kg" next to the price.
            view.priceUnit.setText("/" + item.getUnit());
            view.quoteUnit.setText(item.getQuoteUnit());

            // Builds "spec:number厘米"; for example spec "X" with number 8 gives "X:8厘米". Numeric
            // values are concatenated as they are, so null values show as "null".
            view.specTv.setText(item.getSpecifi() + ":" + item.getSpecifiNum() + "厘米");
            view.numTv.setText("数量:" + item.getNum() + item.getUnit());
            
            // 用户信息
            view.avatarIv.setImageUrl(item.getAvatar());
            view.userNameTv.setText(item.getRealName());
            view.userPhoneTv.setText(item.getPhone());
            view.userFirmTv.setText(item.getFirm());
            view.userDayTv.setText("持续经营" + item.getDay() + "天");
            // Only user_type 1 shows "会员"; every other value shows "用户".
            view.userMemberTips.setText(item.getUser_type() == 1 ? "会员" : "用户");
            
            // 互动信息
            view.likeNumTv.setText(String.valueOf(item.getLikeNum()));
            // A count above zero selects the filled star or heart, and zero or below selects the
            // empty one.
            if (item.getCollect() > 0) {
                view.collectIcon.setImageResource(R.mipmap.ic_star);
            } else {
                view.collectIcon.setImageResource(R.mipmap.ic_unstar);
            }
            if (item.getLike() > 0) {
                view.likeIcon.setImageResource(R.mipmap.ic_like);
            } else {
                view.likeIcon.setImageResource(R.mipmap.ic_unlike);
            }
            
            // 位置信息
            view.itemAddress.setText(item.getLocationDisplayName());
            view.itemDistance.setText(item.getDistance() + "km");
            view.itemUpdateTime.setText(item.getUpdate_time());
            view.browseCount.setText(String.valueOf(item.getBrowse_num()));
            
            // 认证信息
            view.realAuthIv.setVisibility(item.getReal_status() == 2 ? View.VISIBLE : View.GONE);
            view.lookAuthIv.setVisibility(item.getLook_status() == 2 ? View.VISIBLE : View.GONE);
            view.presidentAuthIv.setVisibility(item.getPresident_status() == 1 ? View.VISIBLE : View.GONE);
            view.siteAuthIv.setVisibility(item.getSite_status() == 1 ? View.VISIBLE : View.GONE);
            
            // 详细信息
            view.breedTv.setText(item.getBreed());
            view.specifiLabel.setText(item.getSpecifi());
            view.specifiNumTv.setText(item.getSpecifiNum() + "厘米");
            view.heightTv.setText(item.getHeight() + "厘米");
            view.crownTv.setText(item.getCrown() + "厘米");
            
            // 设置详情展开状态
            view.detailArrow.setRotation(vm.detailShow ? 180 : 0);
            view.bifurcationTv.setText(item.getBifurcation());
            // The two spacing values are joined with "乘", for example 2 and 3 give "2乘3".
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

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The mediator is detached only if one was created; the null check keeps destruction from
        // failing otherwise.
        if (mediator != null) {
            mediator.detach(); // 释放资源
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_CALL_PHONE) {
            // An empty grantResults array, which happens when the request is interrupted, is
            // handled like a denial and shows the toast.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                SupplyItem item = vm.detail.getValue();
                // The number is read from the current detail at answer time; if the detail or
                // phone is gone, nothing happens.
                if (item != null && !TextUtils.isEmpty(item.getPhone())) {
                    makePhoneCall(item.getPhone());
                }
            } else {
                Toast.makeText(this, "需要电话权限才能拨打电话", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Starts a direct call with a "tel:" URI. Any exception from startActivity, such as a missing
     * permission or no handler, is caught and reported with a toast.
     */
    private void makePhoneCall(String phoneNumber) {
        try {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            this.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "拨打电话失败", Toast.LENGTH_SHORT).show();
        }
    }

    private void showSetPriceDialog() {
        // 先检查并加载价格选项
        List<SpecifiOption.QuoteOption> quoteOptions = vm.quoteOptions.getValue();
        // With no options yet, a reload is started and the dialog is not shown. The user must tap
        // again once the options arrive.
        if (quoteOptions == null || quoteOptions.isEmpty()) {
            vm.loadQuoteOptions();
            toast("价格类型加载中，请稍后再试");
            return;
        }
        Dialog dialog = new Dialog(this);
        View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_set_price, null);
        dialog.setContentView(dialogView);
        Spinner priceTypeSpinner = dialogView.findViewById(R.id.price_type_spinner);
        EditText priceInput = dialogView.findViewById(R.id.price_input);
        // The spinner labels are built from this same list, so a spinner position is also an index
        // into dialogQuoteOptions.
        List<SpecifiOption.QuoteOption> dialogQuoteOptions = getQuoteOptionsForDialog();
        List<String> quoteNames = new ArrayList<>();
        for (SpecifiOption.QuoteOption o : dialogQuoteOptions) {
            quoteNames.add(o.getQuote());
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, quoteNames);
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        priceTypeSpinner.setAdapter(adapter);
        // 关闭按钮
        dialogView.findViewById(R.id.close_btn).setOnClickListener(v -> dialog.dismiss());
        // 取消按钮
        dialogView.findViewById(R.id.cancel_btn).setOnClickListener(v -> dialog.dismiss());
        // 确定按钮
        dialogView.findViewById(R.id.confirm_btn).setOnClickListener(v -> {
            String price = priceInput.getText().toString().trim();
            if (TextUtils.isEmpty(price)) {
                toast("请输入报价价格");
                return;
            }
            int selectedPos = priceTypeSpinner.getSelectedItemPosition();
            String quoteId = null;
            // The bounds check covers an empty spinner, whose position is -1; in that case
            // addPrice receives a null quote id.
            if (selectedPos >= 0 && selectedPos < dialogQuoteOptions.size()) {
                quoteId = dialogQuoteOptions.get(selectedPos).getId();
            }
            vm.addPrice(price, quoteId);
            dialog.dismiss();
        });
        // The window attributes are changed after show().
        dialog.show();
        // 设置窗口背景为透明
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            // The dialog takes 80% of the screen width; a 1080 px wide screen gives 864 px.
            params.width = (int) (getResources().getDisplayMetrics().widthPixels * 0.8);
            // 设置窗口为居中显示
            params.gravity = Gravity.CENTER;
            // 将对话框向上偏移一些距离（这里是向上移动72dp，单位是密度无关像素）
            params.y = -(int) (72 * getResources().getDisplayMetrics().density);
            // The vertical offset is -72 dp in pixels; at density 3.0 that is -216, which lifts
            // the centred dialog upward.
            window.setAttributes(params);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
    }

    // 获取用于对话框的报价选项列表
    private List<SpecifiOption.QuoteOption> getQuoteOptionsForDialog() {
        // 从ViewModel获取报价选项
        List<SpecifiOption.QuoteOption> options = vm.quoteOptions.getValue();
        
        // 如果选项为空，返回空列表
        if (options == null || options.isEmpty()) {
            // An empty list is returned instead of null, so callers can loop over the result
            // without checking.
            return new ArrayList<>();
        }
        
        return options;
    }

    /**
     * Fills the offer panel: the header shows "共N条报价" with N the list size, the empty view appears
     * only at zero, and the list is handed to the adapter.
     */
    private void updateOfferDetails(List<OfferMessage> messages) {
        View offerDetailsView = view.offerDetailsLayout.getRoot();
        TextView countText = offerDetailsView.findViewById(R.id.offer_count);
        View emptyLayout = offerDetailsView.findViewById(R.id.empty_layout);

        // 更新报价数量显示
        countText.setText("共" + messages.size() + "条报价");

        // 显示或隐藏空状态视图
        if (messages.isEmpty()) {
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
        }

        // 更新列表数据
        offerMessageAdapter.setItems(messages);
    }
}
