/*
 * Shows a comment panel for one item, lists its comments and posts new comments or replies through
 * whichever of three view models it was bound to. One of the set...Mode methods must run first: it
 * stores the view model and observes its commentList, so each emission rebuilds the rows through
 * setCommentList. showPanel records the item, reveals the panel, focuses the input and asks the
 * bound view model to load comments. sendComment routes typed text to that same view model. While
 * visible, the panel moves up by the keyboard's bottom inset, and touches on the send button are
 * handled before any child view sees them.
 */
package io.mmr.android.ouicore.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwner;

import com.vanniktech.emoji.EmojiPopup;

import io.mmr.android.ouicore.R;
import io.mmr.android.ouicore.entity.VideoCommentItem;
import io.mmr.android.ouicore.entity.VideoItem;
import io.mmr.android.ouicore.utils.PhoneNumberLinkifier;
import io.mmr.android.ouicore.vm.MomentsCircleVM;
import io.mmr.android.ouicore.vm.SellDetailVM;
import io.mmr.android.ouicore.vm.VideoListVM;

import java.util.ArrayList;
import java.util.List;

public class VideoCommentPanelView extends LinearLayout {

    private static final int DEFAULT_COMMENT_LIST_HEIGHT_DP = 200;
    private static final int DEFAULT_MAX_INPUT_LINES = 16;
    private static final int MIN_COMMENT_LIST_HEIGHT_DP = 24;
    private static final int MIN_VISIBLE_INPUT_LINES = 1;

    private LinearLayout commentContainer;
    private ScrollView commentScrollView;
    private TextView commentCount;
    private TextView closeComment;
    private CommentInputEditText commentInput;
    private LinearLayout sendCommentContainer;
    private TextView sendCommentText;
    private ImageView emojiButton;
    private View commentHeader;
    private View commentDivider;
    private View commentInputContainer;
    private View commentActionRow;
    private View commentListFrame;

    private EmojiPopup emojiPopup;
    /**
     * Set by showPanel and cleared by hidePanel; loadComments and sendComment do nothing while it
     * is null.
     */
    private VideoItem currentVideoItem;
    /**
     * Id of the comment being answered; null means the next send is a top-level comment.
     */
    private String replyCommentId;
    private Object viewModel;
    /**
     * Together with an instanceof check on viewModel, this flag decides which view model receives
     * loads and sends.
     */
    private boolean isVideoList = false;
    private OnCommentPanelListener listener;
    private final StableClickTarget sendClickTarget = new StableClickTarget();
    /**
     * Last keyboard bottom inset in pixels, clamped so it is never negative.
     */
    private int imeOffsetBottom = 0;

    public interface OnCommentPanelListener {
        void onCommentClick();
        void onCommentListLoaded(List<VideoCommentItem> comments);
        void onPanelVisibilityChanged(boolean isVisible);
    }

    public VideoCommentPanelView(Context context) {
        super(context);
        initView();
    }

    public VideoCommentPanelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public VideoCommentPanelView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * All three constructors end here. Inflating with attachToRoot true makes the layout's views
     * children of this LinearLayout, so findViewById can find them. The cast on the send
     * container's first child throws if that child is not a TextView.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.widget_video_comment_panel, this, true);

        commentContainer = findViewById(R.id.comment_list_layout);
        commentScrollView = findViewById(R.id.comment_scroll_view);
        commentCount = findViewById(R.id.comment_count);
        closeComment = findViewById(R.id.btn_close_comment);
        commentInput = findViewById(R.id.comment_input);
        sendCommentContainer = findViewById(R.id.btn_send_comment);
        sendCommentText = (TextView) sendCommentContainer.getChildAt(0);

        emojiButton = findViewById(R.id.emoji);
        commentHeader = findViewById(R.id.comment_header);
        commentDivider = findViewById(R.id.comment_divider);
        commentInputContainer = findViewById(R.id.comment_input_container);
        commentActionRow = findViewById(R.id.comment_action_row);
        commentListFrame = findViewById(R.id.comment_list_frame);

        Log.d("VideoCommentPanelView", "VideoCommentPanelView initialized successfully");

        // 默认隐藏
        this.setVisibility(GONE);
        Log.d("VideoCommentPanelView", "Initial visibility set to GONE");

        // 设置按钮点击事件
        initListeners();
        initCommentInputBehavior();
    }

    private void initCommentInputBehavior() {
        if (commentInput == null) {
            return;
        }
        attachWindowInsetsListener();
    }

    private void attachWindowInsetsListener() {
        // Each inset dispatch stores the keyboard height and reapplies the translation. The insets
        // are returned unchanged so child views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(this, (v, insets) -> {
            imeOffsetBottom = Math.max(0, insets.getInsets(WindowInsetsCompat.Type.ime()).bottom);
            updateImeOffset();
            return insets;
        });
        // Asks for a dispatch now, so the offset is known without waiting for the next inset
        // change.
        ViewCompat.requestApplyInsets(this);
    }

    private void updateImeOffset() {
        // With an 800 px keyboard and the panel visible, translationY becomes -800, lifting the
        // input above the keyboard. When hidden, the offset resets to 0.
        setTranslationY(getVisibility() == VISIBLE ? -imeOffsetBottom : 0f);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event != null && sendCommentContainer != null) {
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    sendClickTarget.onDown(isRawPointInsideView(sendCommentContainer, event));
                    if (sendClickTarget.isTracking()) {
                        sendCommentContainer.setPressed(true);
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    if (sendClickTarget.onUp(isRawPointInsideView(sendCommentContainer, event))) {
                        sendCommentContainer.setPressed(false);
                        sendCommentContainer.performClick();
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    sendClickTarget.onCancel();
                    sendCommentContainer.setPressed(false);
                    break;
                default:
                    // Covers MOVE and extra-pointer actions of a gesture whose DOWN landed on the
                    // send button.
                    if (sendClickTarget.isTracking()) {
                        return true;
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(event);
    }

    /**
     * Compares the pointer's raw coordinates with the rectangle filled by getGlobalVisibleRect.
     * Only the visible part of the view can count as inside.
     */
    private boolean isRawPointInsideView(View view, MotionEvent event) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect.contains((int) event.getRawX(), (int) event.getRawY());
    }

    private void initListeners() {
        // 关闭按钮
        closeComment.setOnClickListener(v -> hidePanel());

        // 发送评论
        sendCommentContainer.setOnClickListener(v -> sendComment());

        // 表情按钮
        emojiButton.setOnClickListener(v -> {
            // The popup is created lazily on the first tap and reused afterwards. If this toggle
            // closed it, input focus is dropped too.
            if (emojiPopup == null) {
                emojiPopup = new EmojiPopup(this, commentInput);
            }
            emojiPopup.toggle();
            if (!emojiPopup.isShowing()) {
                commentInput.clearFocus();
            }
        });
    }

    /**
     * Only this mode sets isVideoList to true. The observer is tied to the owner's lifecycle. If
     * more than one mode method is called, the last one decides where loads and sends go.
     */
    public void setVideoListMode(VideoListVM viewModel, LifecycleOwner lifecycleOwner) {
        isVideoList = true;
        this.viewModel = viewModel;
        viewModel.commentList.observe(lifecycleOwner, comments -> setCommentList(comments));
    }

    public void setMomentsCircleMode(MomentsCircleVM viewModel, LifecycleOwner lifecycleOwner) {
        isVideoList = false;
        this.viewModel = viewModel;
        viewModel.commentList.observe(lifecycleOwner, comments -> setCommentList(comments));
    }

    public void setSellDetailMode(SellDetailVM viewModel, LifecycleOwner lifecycleOwner) {
        isVideoList = false;
        this.viewModel = viewModel;
        viewModel.commentList.observe(lifecycleOwner, comments -> setCommentList(comments));
    }

    /**
     * The reply target is reset, so every opening starts with a top-level comment.
     */
    public void showPanel(VideoItem videoItem) {
        Log.d("VideoCommentPanelView", "showPanel called with videoItem: " + videoItem);
        this.currentVideoItem = videoItem;
        this.replyCommentId = null;

        // 显示面板
        this.setVisibility(VISIBLE);
        Log.d("VideoCommentPanelView", "setVisibility(VISIBLE) called, current visibility: " + getVisibility());
        commentInput.setHint("说点什么...");
        // Runs after VISIBLE is set, so a keyboard inset already stored applies at once.
        updateImeOffset();
        // Focus and a fresh inset dispatch are posted, so they run on the UI thread after this
        // call returns.
        post(() -> {
            commentInput.requestFocus();
            ViewCompat.requestApplyInsets(this);
        });

        // 通知监听器
        if (listener != null) {
            listener.onPanelVisibilityChanged(true);
        }

        // 加载评论数据
        loadComments();
    }

    /**
     * Clears focus before hiding, resets the translation and then wipes the typed text and reply
     * state. An open emoji popup is dismissed as well.
     */
    public void hidePanel() {
        commentInput.clearFocus();
        this.setVisibility(GONE);
        setTranslationY(0f);
        if (listener != null) {
            listener.onPanelVisibilityChanged(false);
        }
        commentInput.setText("");
        currentVideoItem = null;
        replyCommentId = null;
        if (emojiPopup != null && emojiPopup.isShowing()) {
            emojiPopup.dismiss();
            commentInput.clearFocus();
        }
    }

    public void togglePanel(VideoItem videoItem) {
        Log.d("VideoCommentPanelView", "togglePanel called with videoItem: " + videoItem + ", current visibility: " + getVisibility());
        if (this.getVisibility() == VISIBLE) {
            hidePanel();
        } else {
            showPanel(videoItem);
        }
        Log.d("VideoCommentPanelView", "togglePanel finished, visibility: " + getVisibility());
    }

    /**
     * VideoListVM is used only in list mode and MomentsCircleVM only outside it. SellDetailVM
     * matches whatever the flag says and loads without the item id. Results come back through the
     * observed commentList, not as a return value.
     */
    private void loadComments() {
        if (currentVideoItem == null || viewModel == null) return;

        if (isVideoList && viewModel instanceof VideoListVM) {
            ((VideoListVM) viewModel).loadComment(String.valueOf(currentVideoItem.getId()));
        } else if (!isVideoList && viewModel instanceof MomentsCircleVM) {
            ((MomentsCircleVM) viewModel).loadComment(String.valueOf(currentVideoItem.getId()));
        } else if (viewModel instanceof SellDetailVM) {
            ((SellDetailVM) viewModel).loadCommentList();
        }
    }

    /**
     * Whitespace-only input trims to empty and only shows a prompt. The emptiness check runs
     * before the binding check, so the prompt appears even when no view model is bound.
     * SellDetailVM gets only the text, so it ignores replyCommentId.
     */
    private void sendComment() {
        String commentText = commentInput.getText().toString().trim();

        if (commentText.isEmpty()) {
            Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            return;
        }

        if (currentVideoItem == null || viewModel == null) return;

        if (isVideoList && viewModel instanceof VideoListVM) {
            ((VideoListVM) viewModel).addComment(currentVideoItem.getId(), replyCommentId, commentText);
        } else if (!isVideoList && viewModel instanceof MomentsCircleVM) {
            ((MomentsCircleVM) viewModel).addComment(currentVideoItem.getId(), replyCommentId, commentText);
        } else if (viewModel instanceof SellDetailVM) {
            ((SellDetailVM) viewModel).comment(commentText);
        }

        Toast.makeText(getContext(), "评论成功", Toast.LENGTH_SHORT).show();
        // Input, reply target and hint are reset, so the next send is a top-level comment again.
        commentInput.setText("");
        replyCommentId = null;
        commentInput.setHint("说点什么...");
    }

    /**
     * A null list is treated as empty, so the count shows "0 条评论" and no rows are added. Every
     * emission rebuilds all rows from scratch, in list order.
     */
    private void setCommentList(List<VideoCommentItem> commentList) {
        if (commentList == null) {
            commentList = new ArrayList<>();
        }

        Log.d("VideoCommentPanelView", "setCommentList called with " + commentList.size() + " comments");
        for (VideoCommentItem comment : commentList) {
            Log.d("VideoCommentPanelView", "Comment: " + comment.getUserName() + " - " + comment.getLeave());
        }

        // 更新评论数
        commentCount.setText(String.valueOf(commentList.size()) + " 条评论");

        // 清空当前评论
        commentContainer.removeAllViews();

        // 添加评论项
        for (VideoCommentItem comment : commentList) {
            addCommentView(comment);
        }

        // 通知监听器
        if (listener != null) {
            // The listener receives the same list after the rows have been added.
            listener.onCommentListLoaded(commentList);
        }
        // Posted so the scroll to the top runs after the new children are laid out.
        commentScrollView.post(() -> {
            commentScrollView.scrollTo(0, 0);
            Log.d("VideoCommentPanelView", "ScrollView info:");
            Log.d("VideoCommentPanelView", "  - ScrollView height: " + commentScrollView.getHeight());
            Log.d("VideoCommentPanelView", "  - ScrollView visibility: " + commentScrollView.getVisibility());
            Log.d("VideoCommentPanelView", "  - CommentContainer height: " + commentContainer.getHeight());
            Log.d("VideoCommentPanelView", "  - CommentContainer child count: " + commentContainer.getChildCount());
        });
    }

    /**
     * Inflating with attachToRoot false keeps the container's layout params; the row is then
     * appended explicitly at the end. The reply button captures this comment's id, which
     * sendComment later passes on.
     */
    private void addCommentView(VideoCommentItem comment) {
        Log.d("VideoCommentPanelView", "Adding comment view for: " + comment.getUserName() + " - " + comment.getLeave());

        // 使用现有的评论item布局
        View commentView = LayoutInflater.from(getContext()).inflate(R.layout.item_video_comment, commentContainer, false);

        TextView commentUsername = commentView.findViewById(R.id.video_comment_username);
        TextView commentContent = commentView.findViewById(R.id.comment_content);
        TextView commentTime = commentView.findViewById(R.id.comment_time);
        RoundedAvatarView avatar = commentView.findViewById(R.id.avatar);
        TextView tx_reply = commentView.findViewById(R.id.tx_reply);
        LinearLayout replyContainer = commentView.findViewById(R.id.replyContainer);

        commentUsername.setText(comment.getUserName());
        PhoneNumberLinkifier.linkifyPhoneNumbers(getContext(), commentContent, comment.getLeave());
        commentTime.setText(comment.getCreateTime());
        avatar.setImageUrl(comment.getAvatar());

        tx_reply.setVisibility(VISIBLE);
        tx_reply.setOnClickListener(v1 -> {
            replyCommentId = String.valueOf(comment.getId());
            commentInput.setHint("回复 " + comment.getUserName() + ":");
            commentInput.requestFocus();
        });

        // 处理子回复
        for (VideoCommentItem repayItem : comment.getRepay()) {
            View repayView = LayoutInflater.from(getContext()).inflate(R.layout.item_video_comment, replyContainer, false);
            TextView repayUsername = repayView.findViewById(R.id.video_comment_username);
            TextView repayContent = repayView.findViewById(R.id.comment_content);
            TextView repayTime = repayView.findViewById(R.id.comment_time);

            repayUsername.setText(repayItem.getUserName());
            PhoneNumberLinkifier.linkifyPhoneNumbers(getContext(), repayContent, repayItem.getLeave());
            repayTime.setText(repayItem.getCreateTime());

            replyContainer.addView(repayView);
        }

        commentContainer.addView(commentView);
        Log.d("VideoCommentPanelView", "Comment view added. Total views in container: " + commentContainer.getChildCount());
    }

    /**
     * Only one listener is kept; a new call replaces it, and null turns off the callbacks.
     */
    public void setOnCommentPanelListener(OnCommentPanelListener listener) {
        this.listener = listener;
    }

    /**
     * True only for VISIBLE; INVISIBLE and GONE both count as hidden.
     */
    public boolean isPanelVisible() {
        return this.getVisibility() == VISIBLE;
    }
}
