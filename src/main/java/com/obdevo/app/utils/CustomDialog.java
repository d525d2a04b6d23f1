/*
 * Builds a modal dialog that pages through notices and then surveys, one at a time. The caller
 * gives the builder a news list and an exam list, and these decide count. create inflates the
 * layout and shows the entry at index. The two arrow buttons move index within 0..count-1, and the
 * label shows the position as "n/count". The go button opens the current entry: a notice opens a
 * WeChat share dialog or a detail page and is marked read on the server, while a survey opens a
 * web page for that exam.
 */
package com.obdevo.app.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.obdevo.app.APP;
import com.obdevo.app.R;
import com.obdevo.app.RxSubscribe;
import com.obdevo.app.ui.activity.DetailsFragmentAty;
import com.obdevo.app.ui.bean.ExamListResult;
import com.obdevo.app.ui.bean.NewsResult;
import com.obdevo.app.ui.fragment.HomeFragment;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomDialog extends Dialog {

	public CustomDialog(Context context) {
		super(context);
	}

	public CustomDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		/**
		 * 头部标题
		 */
		private TextView titleTv;
		/**
		 * 内容
		 */
		private TextView contentTv;
		/**
		 * 索引标志
		 */
		private TextView indexTv;
		/** 前往消息 */
		private Button goMessege;
		/** 自定义布局 */
		private View contentView;
		private String message;
		private String title;
		private String positiveButtonText;
		private String negativeButtonText;
		private DialogInterface.OnClickListener positiveButtonClickListener, negativeButtonClickListener;
		private CustomDialog dialog;
		private List<NewsResult.NewsBean> newsList;
		private List<ExamListResult.BodyBean.ExamListBean> examsList;
		/**
		 * Zero-based position across the news entries followed by the exam entries; it lives in
		 * the builder, so it carries over to a later create call.
		 */
		int index = 0;
		//消息总数
		public int count = 0;

		public Builder(Context context) {
			this.context = context;
		}

		public void setNewsList(List<NewsResult.NewsBean> newsList) {
			this.newsList = newsList;
			// Adds to the total shared with setExamsList, so count ends as the sum of both list
			// sizes when each list is set once.
			count += newsList.size();
		}

		public void setExamsList(List<ExamListResult.BodyBean.ExamListBean> examsList) {
			this.examsList = examsList;
			count += examsList.size();
		}

		/**
		 * Set the Dialog message from String
		 */
		public Builder setMessage(String message) {
			this.message = message;
			// The view exists only after create has run, so text set earlier is stored but not
			// shown by this method.
			if (contentTv != null) {
				contentTv.setText(message);
			}
			return this;
		}

		public TextView getTitleTv() {
			return titleTv;
		}

		public TextView getContentTv() {
			return contentTv;
		}

		/**
		 * Set the Dialog message from resource
		 */
		public Builder setMessage(int message) {
			this.message = (String) context.getText(message);
			return this;
		}

		/**
		 * Set the Dialog title from resource
		 */
		public Builder setTitle(int title) {
			this.title = (String) context.getText(title);
			return this;
		}

		/**
		 * Set the Dialog title from String
		 */
		public Builder setTitle(String title) {
			this.title = title;
			if (titleTv != null) {
				titleTv.setText(title);
			}
			return this;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		/**
		 * Set the positive button text from resource
		 */
		public Builder setPositiveButton(int positiveButtonText) {
			this.positiveButtonText = (String) context.getText(positiveButtonText);
			return this;
		}

		public Builder setPositiveButton(String positiveButtonText, DialogInterface.OnClickListener listener) {
			this.positiveButtonText = positiveButtonText;
			this.positiveButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(int negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = (String) context.getText(negativeButtonText);
			this.negativeButtonClickListener = listener;
			return this;
		}

		public Builder setNegativeButton(String negativeButtonText, DialogInterface.OnClickListener listener) {
			this.negativeButtonText = negativeButtonText;
			this.negativeButtonClickListener = listener;
			return this;
		}

		public void dialogDismiss() {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}

		}

		public CustomDialog create() {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// create reads size() on both lists, so setNewsList and setExamsList must both be
			// called before it, even with empty lists.
			dialog = new CustomDialog(context, R.style.Dialog);
			// 设置布局和内容
			View customLayout = inflater.inflate(R.layout.dialog_normal_layout, null);
			titleTv = (TextView) customLayout.findViewById(R.id.title);
			contentTv = (TextView) customLayout.findViewById(R.id.message);
			indexTv = (TextView) customLayout.findViewById(R.id.index);
			goMessege = (Button) customLayout.findViewById(R.id.goMessege);
			// The label is one-based: index 0 with 2 news and 3 exams gives "1/5".
			indexTv.setText(index + 1 + "/" + count);
			dialog.addContentView(customLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			customLayout.findViewById(R.id.positiveButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The positive button steps back and stops at the first entry.
					if (index != 0  ) {
						index--;
					}
					// Indexes below the news size pick a notice; the rest map into the exams by
					// subtracting the news size. With 2 news and 3 exams, index 3 shows exam 1.
					if (newsList.size() > 0 && index < newsList.size()) {
						titleTv.setText("通知公告"
						);
						contentTv.setText(newsList.get(index).getMsgName());
					} else if (examsList.size() > 0 && index - newsList.size() < examsList.size()) {
						titleTv.setText("调查问卷"
						);
						contentTv.setText(examsList.get(index - newsList.size()).getExamName());
					}
					indexTv.setText(index + 1 + "/" + count);
				}
			});
			customLayout.findViewById(R.id.negativeButton).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The negative button steps forward and stops at count - 1, so index never
					// runs past the combined list.
					if (index != count - 1) {
						index++;
					}
					if (newsList.size() > 0 && index < newsList.size()) {
						titleTv.setText("通知公告"
						);
						contentTv.setText(newsList.get(index).getMsgName());
					} else if (examsList.size() > 0 && index - newsList.size() < examsList.size()) {
						titleTv.setText("调查问卷"
						);
						contentTv.setText(examsList.get(index - newsList.size()).getExamName());
					}
					indexTv.setText(index + 1 + "/" + count);
				}
			});
			customLayout.findViewById(R.id.close)
					.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							dialog = null;
						}
					});
			// 前往消息
			goMessege.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A notice with both a WeChat remark and a WeChat code opens the share dialog;
					// any other notice opens its content URL in the detail activity.
					int i = index;
					if (newsList.size() > 0 && index < newsList.size()) {
						if (newsList.get(i).getWeixinRemark() != null && newsList.get(i).getWeixinRemark().length() > 0 && newsList.get(i).getWeixinCode() != null && newsList.get(i).getWeixinCode().length() > 0) {
							WXshpaeDialog wXshpaeDialog = new WXshpaeDialog(context);
							wXshpaeDialog.show(newsList.get(i).getMsgName(),
									newsList.get(i).getWeixinRemark(),
									newsList.get(i).getWeixinCode());
						} else {
							//前往详情
							DetailsFragmentAty.goHtmlAty(context, newsList.get(i).getMsgName(),
									newsList.get(i).getMsgContentUrl());
						}
						//更新消息状态
						APP.apiService.getUpdataNoticeStatus(APP.token(), newsList.get(i).getNewMsgId())
								.subscribeOn(Schedulers.newThread())
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new RxSubscribe<Object>() {
									@Override
									protected void _onNext(Object o) {
									}

									@Override
									protected void _onError(String message) {
									}
								});
					} else if (examsList.size() > 0 && index - newsList.size() < examsList.size()) {
						// The survey page URL carries the exam's id and the user's mobile number
						// as query parameters.
						String diaoWenUrl = APP.htmlUrl + "researchExamAction!produceExam.action?examId=" + examsList.get(index - newsList.size()).getExamId()
								+ "&mobile=" + APP.userInfo.getBody().getUser().getMobile();
						DetailsFragmentAty.goHtmlAty(context, "", diaoWenUrl);
					}
					// Sets a flag on HomeFragment before the dialog closes.
					HomeFragment.isShowMsg = true;
					dialog.dismiss();
				}
			});
			// The kept index may already point past the news entries, into the exams.
			if(newsList.size()>0 && index < newsList.size()){
				titleTv.setText("通知公告"
				);
				contentTv.setText(newsList.get(index).getMsgName());
			}else if(examsList.size()>0 && index - newsList.size() < examsList.size()){
				titleTv.setText("调查问卷"
				);
				contentTv.setText(examsList.get(index - newsList.size()).getExamName());
			}
			// The dialog cannot be cancelled by the back key or an outside touch, so it closes
			// only through the close button, the go button or dialogDismiss.
			dialog.setContentView(customLayout);
			dialog.setCancelable(false);
			return dialog;
		}
	}
}
