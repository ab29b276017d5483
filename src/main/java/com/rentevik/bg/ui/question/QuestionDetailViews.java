/*
 * Fills the question-detail layout (layout_question_detail) shared by the teacher's and the
 * asker's detail screens: asker, question, picture, answer, likes and the comment rows, each with
 * its picture, its like and, where the screen allows it, a delete button on the user's own
 * comments.
 */
package com.rentevik.bg.ui.question;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SPStaticUtils;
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
        ((TextView) screen.findViewById(R.id.tv_user_name)).setText(question.getUserName());
        ((TextView) screen.findViewById(R.id.tv_qcontent)).setText(question.getQcontent());
        ImageView picture = screen.findViewById(R.id.iv_qpic1);
        picture.setVisibility(StringUtils.isEmpty(question.getQpic1()) ? View.GONE : View.VISIBLE);
        if (!StringUtils.isEmpty(question.getQpic1())) {
            Glide.with(screen).load(BaseImageUtils.getImageUrlHead(question.getQpic1())).into(picture);
        }
        ((TextView) screen.findViewById(R.id.tv_answer)).setText(StringUtils.isEmpty(question.getAnswer())
                ? "老师尚未解答" : question.getTeacherName() + "：" + question.getAnswer());
        ((TextView) screen.findViewById(R.id.tv_good_num)).setText("赞 " + question.getGoodNum());
        LinearLayout comments = screen.findViewById(R.id.ll_comments);
        comments.removeAllViews();
        for (QuestionDetailBean.CommentsBean comment : question.getComments()) {
            View row = LayoutInflater.from(screen).inflate(R.layout.item_question_comment, comments, false);
            ((TextView) row.findViewById(R.id.tv_content)).setText(comment.getUserName() + "：" + comment.getContent());
            TextView goodNum = row.findViewById(R.id.tv_good_num);
            goodNum.setText("赞 " + comment.getGoodNum());
            ImageView commentPicture = row.findViewById(R.id.iv_pic);
            commentPicture.setVisibility(StringUtils.isEmpty(comment.getPic()) ? View.GONE : View.VISIBLE);
            if (!StringUtils.isEmpty(comment.getPic())) {
                Glide.with(screen).load(BaseImageUtils.getImageUrlHead(comment.getPic())).into(commentPicture);
                commentPicture.setOnClickListener(v -> BaseXPopup.showXPopupImage(commentPicture, BaseImageUtils.getImageUrlHead(comment.getPic())));
            }
            goodNum.setOnClickListener(v -> like.accept(comment));
            View remove = row.findViewById(R.id.tv_delete);
            boolean own = comment.getUserId().equals(SPStaticUtils.getString("userId"));
            remove.setVisibility(delete != null && own ? View.VISIBLE : View.GONE);
            remove.setOnClickListener(v -> delete.accept(comment));
            comments.addView(row);
        }
    }
}
