/*
 * Bottom sheet with one text field and a send button; the button hands the typed comment to a
 * listener set by the caller and then closes the sheet. Callers set the reply target and the
 * listener before the sheet is shown. onCreateView reads the reply name once to build the hint,
 * while the click handler reads the listener at the moment of the click.
 */
package io.mmr.android.ouicore.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.bigkoo.pickerview.R;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class CommentDialog extends BottomSheetDialogFragment {

    private EditText commentInput;
    private String replyUserName;
    private OnCommentListener listener;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(android.app.DialogFragment.STYLE_NORMAL, R.style.custom_dialog2);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(io.mmr.android.ouicore.R.layout.dialog_comment, container, false);

        commentInput = view.findViewById(io.mmr.android.ouicore.R.id.comment_input);
        // With no reply name (null or empty) the layout's own hint stays; otherwise the hint
        // becomes 回复, a space and the name.
        if (!TextUtils.isEmpty(replyUserName)) {
            String hint = "回复" + " " + replyUserName;
            commentInput.setHint(hint);
        }

        View sendBtn = view.findViewById(io.mmr.android.ouicore.R.id.send_btn);
        sendBtn.setOnClickListener(v -> {
            String content = commentInput.getText().toString();

            // Only an empty string is rejected, so text made only of spaces is still sent. With no
            // listener set, the sheet still dismisses and the text is dropped.
            if (!TextUtils.isEmpty(content)) {
                if (listener != null) {
                    listener.onComment(content);
                }
                dismiss();
            } else {
                Toast.makeText(getContext(), "请输入评论内容", Toast.LENGTH_SHORT).show();
            }
        });

        return view;
    }

    public void setReplyUser(String userName) {
        this.replyUserName = userName;
    }

    public void setOnCommentListener(OnCommentListener listener) {
        this.listener = listener;
    }

    public interface OnCommentListener {
        void onComment(String content);
    }
}
