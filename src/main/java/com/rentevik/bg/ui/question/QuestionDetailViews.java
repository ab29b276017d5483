/*
 * Fills the question-detail layout (layout_question_detail, looked up under ll_detail) shared by
 * the teacher's and the asker's detail screens: asker, question, its pictures, answer, likes and
 * the comment rows, each with its pictures, its like and, where the screen allows it, a delete
 * button on the user's own comments. Each picture opens the picture viewer.
 */
package com.rentevik.bg.ui.question;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.bumptech.glide.Glide;
import com.rentevik.bg.R;
import com.rentevik.bg.model.QuestionDetailBean;
import com.rentevik.bg.util.BaseImageUtils;
import com.rentevik.bg.util.BaseXPopup;

import java.util.function.Consumer;

public class QuestionDetailViews {

    public static void show(Activity screen, QuestionDetailBean.ResultsBean question,
                            Consumer<QuestionDetailBean.CommentsBean> like, Consumer<QuestionDetailBean.CommentsBean> delete) {
        View detail = screen.findViewById(R.id.ll_detail);
        ((TextView) detail.findViewById(R.id.tv_user_name)).setText(question.getUserName());
        ((TextView) detail.findViewById(R.id.tv_qcontent)).setText(question.getQcontent());
        picture(detail.findViewById(R.id.iv_qpic1), question.getQpic1());
        picture(detail.findViewById(R.id.iv_qpic2), question.getQpic2());
        picture(detail.findViewById(R.id.iv_qpic3), question.getQpic3());
        ((TextView) detail.findViewById(R.id.tv_answer)).setText(StringUtils.isEmpty(question.getAnswer())
                ? "老师尚未解答" : question.getTeacherName() + "：" + question.getAnswer());
        ((TextView) detail.findViewById(R.id.tv_good_num)).setText("赞 " + question.getGoodNum());
        LinearLayout comments = detail.findViewById(R.id.ll_comments);
        comments.removeAllViews();
        for (QuestionDetailBean.CommentsBean comment : question.getComments()) {
            View row = LayoutInflater.from(screen).inflate(R.layout.item_question_comment, comments, false);
            ((TextView) row.findViewById(R.id.tv_content)).setText(comment.getUserName() + "：" + comment.getContent());
            TextView goodNum = row.findViewById(R.id.tv_good_num);
            goodNum.setText("赞 " + comment.getGoodNum());
            LinearLayout pictures = row.findViewById(R.id.ll_pics);
            for (String pic : StringUtils.isEmpty(comment.getPic()) ? new String[0] : comment.getPic().split(",")) {
                ImageView commentPicture = new ImageView(screen);
                pictures.addView(commentPicture, new LinearLayout.LayoutParams(SizeUtils.dp2px(48), SizeUtils.dp2px(48)));
                picture(commentPicture, pic);
            }
            goodNum.setOnClickListener(v -> like.accept(comment));
            View remove = row.findViewById(R.id.tv_delete);
            boolean own = comment.getUserId().equals(SPStaticUtils.getString("userId"));
            remove.setVisibility(delete != null && own ? View.VISIBLE : View.GONE);
            remove.setOnClickListener(v -> delete.accept(comment));
            comments.addView(row);
        }
    }

    /** Shows a picture that opens the picture viewer, or hides the view when there is none. */
    private static void picture(ImageView view, String path) {
        view.setVisibility(StringUtils.isEmpty(path) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(path)) {
            Glide.with(view).load(BaseImageUtils.getImageUrlHead(path)).into(view);
            view.setOnClickListener(v -> BaseXPopup.showXPopupImage(view, BaseImageUtils.getImageUrlHead(path)));
        }
    }
}
