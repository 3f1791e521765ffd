/*
 * Plays one video through the YZB SDK and shows an article's header, votes and comments in a
 * bottom popup over it. onCreate builds the comment header and adapter, creates the popup that
 * hosts them, sends the article-detail and first comment-page requests, and then starts the
 * player. Network replies come back to onHandlerResult, onHandlerError and onHandlerFinish, which
 * tell them apart by comparing the request object with the stored request fields. SDK info and
 * error callbacks post UI work to the main thread to toggle the video view, the loading dialog and
 * a wake lock, or to close the screen. Praise and stamp votes are kept in ConfigPrefs, so a
 * reopened screen keeps both boxes locked.
 */
package com.galledex.mall.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.galledex.mall.R;
import com.galledex.mall.LoadingFooter;
import com.galledex.mall.common.DialogUtils;
import com.galledex.mall.common.Logger;
import com.galledex.mall.common.ToastUtils;
import com.galledex.mall.adapter.LongArticleCommentAdapter;
import com.galledex.mall.control.network.core.NetworkRequest;
import com.galledex.mall.control.network.exception.ApiError;
import com.galledex.mall.control.prefs.ConfigPrefs;
import com.galledex.mall.entity.ArticleComment;
import com.galledex.mall.entity.LongArticleDetail;
import com.galledex.mall.entity.LongArticleInfo;
import com.galledex.mall.entity.Product;
import com.galledex.mall.utils.EmptyHintManager;
import com.common.util.TipDialog;
import com.common.util.display.DensityUtils;
import com.telmebex.yzbsdk.IYZBSdk;
import com.telmebex.yzbsdk.YZBSdk;
import com.telmebex.yzbsdk.YZBSdkFactory;
import com.telmebex.yzbsdk.YZBVideoView;
import com.common.recycler.BaseLoadMoreRecyclerViewAdapter;
import com.common.recycler.BaseRecyclerViewHolder;
import com.common.recycler.OnRecyclerItemClickListener;
import com.facebook.drawee.view.SimpleDraweeView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放页面
 */
public class TestYizhiboActivity extends BaseActivity implements View.OnTouchListener,LongArticleCommentAdapter.OnCommentItemClickListener, BaseLoadMoreRecyclerViewAdapter.OnRecyclerLoadMoreListener, OnRecyclerItemClickListener {
	private static final String EXTRA_ARTICLE_ID = "article_id";
	private static final String EXTRA_ARTICLE_IMG = "article_img";
	private long lastClickTime;
	private ImageView image_exit;
	TextView tv_comment_title;
	/**
	 * Starts the player screen for an article, passing the id and an image string as extras;
	 * onCreate reads the id back to load the detail and the comments.
	 */
	public static void launchActivity(Context context, String articleId, String articleimg) {
		Intent intent = new Intent(context, TestYizhiboActivity.class);
		intent.putExtra(EXTRA_ARTICLE_ID, articleId);
		intent.putExtra(EXTRA_ARTICLE_IMG, articleimg);
		context.startActivity(intent);
	}

	private static final String EXTRA_ARTICLE_ISCOMMENT = "article_iscomment";

	/**
	 * Same as the two-argument launcher, but also stores a boolean under the comment extra key;
	 * onCreate here reads only the article id.
	 */
	public static void launchActivity(Context context, String articleId, String articleimg, boolean commentbol) {
		Intent intent = new Intent(context, TestYizhiboActivity.class);
		intent.putExtra(EXTRA_ARTICLE_ID, articleId);
		intent.putExtra(EXTRA_ARTICLE_IMG, articleimg);
		intent.putExtra(EXTRA_ARTICLE_ISCOMMENT, commentbol);
		context.startActivity(intent);
	}

	/**
	 * onActivityResult restarts watching with a returned session id only for this request code.
	 */
	private static final int REQUEST_CODE_REGISTER = 1;
	private ImageView image_popup;
	private YZBVideoView mVideoView;
	private Dialog mLoadingDialog;
	private PowerManager.WakeLock mWakeLock;

	private static final String TAG = "PlayerActivity";

	private YZBSdk mYzbSdk;
	// 播放的视频id
	private String mVid = "JwOhmOO3T9Ea";

	private PopupWindow mPopWindow;
	private View rootview,HeadView;
	CheckBox cb_check_praise,cb_check_stamp;
	private NetworkRequest articlePraise;
	private RecyclerView rv_comment;
	private LinearLayout mGallery;
	private LayoutInflater mInflater;
	/**
	 * Kept so that onHandlerResult and onHandlerError can tell replies apart by identity; each new
	 * call replaces the reference, so only the latest request of each kind is matched.
	 */
	private NetworkRequest requestArticleComment, requestArticleCommentAdd;
	private SimpleDraweeView starImg;
	private TextView starTextView;
	private LinearLayout starLayout,xiangguanlaLayout;
	private Product starProduct;
	private EditText editText;
	private TextView comment, video_live_finish;
	private static final int REQUEST_COMMENT_DEFAULT_SIZE = 10;
	private LongArticleCommentAdapter commentAdapter1;
	private String articleId = "1607";
	private LongArticleInfo info;
	private String isGood;
	/**
	 * comments holds the page from the latest comment reply; mycomments accumulates every loaded
	 * page, and comments posted from here go at its front.
	 */
	private List<ArticleComment> comments,mycomments;
	/**
	 * Next comment page to request: it starts at 1, is then set from the return value of the
	 * adapter's addMoreNotify, and onRecyclerLoadMore asks for it.
	 */
	private int pageIndex = 1;
	private boolean isLoaded = false;
	//评论列表
	private LinearLayoutManager linearLayoutManager;
	/**
	 * page is the page number of the last comment reply (0 before any arrives); flag is the vote
	 * state, 0 for none, 1 for praise and 2 for stamp, matching the value kept in prefs.
	 */
	private int page = 0,flag;
	private Handler mHandler;
	/**
	 * Gate that allows one comment send at a time; a successful add-comment reply reopens it, and
	 * so does a timer 5 s after sending.
	 */
	private boolean is_btn_send = true;
	private boolean isReplay = false;
	private boolean isShowKeyboard = false;
	/**
	 * Uid of the person being replied to and id of the comment the reply belongs to; both are set
	 * when a comment or reply row is tapped and are sent with addArticleComment.
	 */
	private String replayerId = null;
	private String mCommentId = null;
	private final int COMMENT_TYPE_REPLAY = 0;
	private final int COMMENT_TYPE_COMMENT = 1;
	private int mCommentType = COMMENT_TYPE_REPLAY; // 输入框以 @昵称 回复他人时为 1
	private String mAtName = null;
	/**
	 * Last accepted click time and view; onClick uses them to drop repeat taps on the same view
	 * within 800 ms.
	 */
	private long tempClickTime = 0;
	private View tempClickView = null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_player);
		super.onCreate(savedInstanceState);
		mHandler = new Handler();
		// The comment header is inflated separately and given to the adapter as its header, so the
		// vote boxes, the star product and the related-goods gallery found below scroll with the
		// comments inside the popup.
		HeadView = LayoutInflater.from(this).inflate(R.layout.layout_yizhibo_longarticle_head, null);
		linearLayoutManager = new LinearLayoutManager(this);
		mycomments = new ArrayList<>();
		// The adapter and the layout manager must exist before showPopupWindow, which attaches
		// both to the popup's list.
		commentAdapter1 = new LongArticleCommentAdapter(this);
		commentAdapter1.setCommentItemClickListener(this);
		commentAdapter1.setItemClickListener(this);
		commentAdapter1.setLoadMoreListener(this);
		commentAdapter1.setHeaderView(HeadView);
		commentAdapter1.setLoadView(LoadingFooter.getInstance().inflateFooter(this));
		cb_check_praise = ButterKnife.findById(HeadView, R.id.cb_check_praise);
		cb_check_praise.setOnClickListener(this);
		cb_check_stamp = ButterKnife.findById(HeadView, R.id.cb_check_stamp);
		cb_check_stamp.setOnClickListener(this);
		tv_comment_title = ButterKnife.findById(HeadView, R.id.tv_comment_title);
		ButterKnife.findById(HeadView, R.id.layout_article_star_product).setOnClickListener(this);
		starImg = ButterKnife.findById(HeadView, R.id.iv_article_star_product);
		starTextView = ButterKnife.findById(HeadView, R.id.tv_article_star);
		mGallery = ButterKnife.findById(HeadView, R.id.gallery_detail_article);
		starLayout = ButterKnife.findById(HeadView, R.id.layout_star);
		xiangguanlaLayout = ButterKnife.findById(HeadView, R.id.layout_xiangguan);
		mInflater = getLayoutInflater();
		// The detail is requested only for a non-empty id; the comment request further down is
		// sent either way.
		articleId = getIntent().getStringExtra(EXTRA_ARTICLE_ID);
		if (!TextUtils.isEmpty(articleId)) {
			showLoading();
			requestArticleDetail = controlCenter.getNetwork().requestLongArticleDetail(articleId, this);
		}
		// When logged in, the vote key is the uid followed by the article id; otherwise it is the
		// article id alone. A stored 1 or 2 checks that box and locks both, so a second vote can't
		// be cast.
		if (ConfigPrefs.getInstance().isLoggedIn())
			flag = ConfigPrefs.getInstance().getInt(ConfigPrefs.getInstance().getUid() + articleId);
		else flag = ConfigPrefs.getInstance().getInt(articleId);
		if (flag == 1) {
			cb_check_praise.setChecked(true);
			cb_check_praise.setClickable(false);
			cb_check_stamp.setClickable(false);
		} else if (flag == 2) {
			cb_check_stamp.setChecked(true);
			cb_check_praise.setClickable(false);
			cb_check_stamp.setClickable(false);
		}
		// Touch listeners still fire on the locked boxes, which lets onTouch show the
		// already-voted toast.
		cb_check_praise.setOnTouchListener(this);
		cb_check_stamp.setOnTouchListener(this);
		requestArticleComment = controlCenter.getNetwork().getArticleComments(articleId, pageIndex, this);
		showPopupWindow();
		// initUIComponents finds mVideoView, so it must run before setVideoView below hands that
		// view to the SDK.
		initUIComponents();
		initListeners();
		image_popup = (ImageView) findViewById(R.id.image_popup);
		video_live_finish = (TextView) findViewById(R.id.video_live_finish);
		image_exit = (ImageView) findViewById(R.id.image_exit);
		// The exit icon and the finish label both stop watching the current video with the session
		// id before closing.
		image_exit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mYzbSdk != null) {
					mYzbSdk.watchStop(ConfigPrefs.getInstance().getSessionId(), mVid);
				}
				finish();
			}
		});
		video_live_finish.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mYzbSdk != null) {
					mYzbSdk.watchStop(ConfigPrefs.getInstance().getSessionId(), mVid);
				}
				finish();
			}
		});
		image_popup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Shows the comment popup anchored at the bottom of rootview.
				mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
			}
		});
		// SDK setup order: get the instance, init the player, attach both listeners and the video
		// view, call onCreate, then call watchStart with the stored session id and mVid.
		mYzbSdk = YZBSdkFactory.getInstance().getYZBSdkInstance(this, "YOUR_YZB_APP_KEY");
		// 初始化播放器
		mYzbSdk.initPlayer();
		// 设置播放器状态信息等回调接口
		mYzbSdk.setOnInfoListener(mInfoListener);
		// 设置错误信息回调接口
		mYzbSdk.setOnErrorListener(mErrorListener);
		// 设置播放器
		mYzbSdk.setVideoView(mVideoView);
		mYzbSdk.onCreate();

		// 通过自定义id和vid观看视频
		String sessionId = ConfigPrefs.getInstance().getSessionId();
		mYzbSdk.watchStart(sessionId, mVid);
		// The video stays hidden behind a loading dialog until an info callback reveals it.
		if (!isFinishing()) {
			mVideoView.setVisibility(View.INVISIBLE);
			showLoadingDialog("", true, true);
		}
	}

	/**
	 * Builds the comment popup at full width and 5/9 of the display height; for example, 1920 px
	 * gives 9600 / 9 = 1066 px. The popup is focusable so its input box can take text. The shared
	 * layout manager and adapter are bound to its list, and the input box and send button are
	 * routed to onClick.
	 */
	private  void showPopupWindow()
	{
		View popView= LayoutInflater.from(TestYizhiboActivity.this).inflate(R.layout.popuplayout,null);
		WindowManager wm = getWindowManager();
		int height = wm.getDefaultDisplay().getHeight();
		mPopWindow=new PopupWindow(popView,ViewGroup.LayoutParams.MATCH_PARENT,height*5/9,true);
		rv_comment = (RecyclerView) popView.findViewById(R.id.rv_comment);
		editText = (EditText) popView.findViewById(R.id.et_include_comment_bottom);
		editText.setOnClickListener(this);
		comment = (TextView) popView.findViewById(R.id.btn_forum_artical_directory_speak);
		comment.setOnClickListener(this);
		rv_comment.setLayoutManager(linearLayoutManager);
		rv_comment.setAdapter(commentAdapter1);
		View popclose = popView.findViewById(R.id.image_padlock);
		popclose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopWindow.dismiss();
			}
		});
		// A separately inflated copy of the player layout, used only as the anchor for
		// showAtLocation.
		rootview = LayoutInflater.from(this).inflate(R.layout.activity_player,null);
	}
	/**
	 * Handles the star product, the send button, both vote boxes and the input box; super.onClick
	 * runs first, then a repeat-tap filter.
	 */
	@Override
	public void onClick(View v)
	{
		super.onClick(v);
		// A click on the same view within 800 ms of the last accepted one is dropped, and only
		// accepted clicks reset the time. Example: for taps at 0, 500 and 900 ms on one view, the
		// 500 ms tap is dropped (500 < 800) and the 900 ms tap passes (900 − 0 ≥ 800). A click on
		// a different view is accepted and becomes the new reference.
		if (tempClickTime != 0 && tempClickView != null) {
			if (tempClickView == v) {
				if (System.currentTimeMillis() - tempClickTime < 800) {
					return;
				} else {
					tempClickTime = System.currentTimeMillis();
				}
			} else {
				tempClickView = v;
				tempClickTime = System.currentTimeMillis();
			}
		} else {
			tempClickView = v;
			tempClickTime = System.currentTimeMillis();
		}
		if (v.getId() == R.id.layout_article_star_product) {
			// Opens the star product only when the detail reply supplied one with a goods id.
			if (starProduct != null && starProduct.getGid() != null)
				ProductDetailActivity.launchActivity(this, starProduct.getGid(), info.getUid(), articleId);
		} else if (v.getId() == R.id.btn_forum_artical_directory_speak) {
			// Sending needs a login, otherwise the login screen opens; blank or whitespace-only
			// text is refused.
			if (ConfigPrefs.getInstance().isLoggedIn())
				if (TextUtils.isEmpty(editText.getText()) || editText.getText().toString().trim().isEmpty()) {
					toastUtils.show("内容不能为空");
				} else {
					if (is_btn_send) {
						is_btn_send = false;
						String sendStr = editText.getText().toString();
						isReplay = false;
						// In reply mode the leading @nickname is cut off before sending. Example:
						// with mAtName "Amy", the text "@Amy hi" (7 > 3) becomes " hi" and is sent
						// as a reply. The text "@Amy" becomes empty and is refused. The text "@Am"
						// (3, not > 3) is sent whole as a plain comment.
						if (mCommentType == COMMENT_TYPE_COMMENT && editText.getText().toString().startsWith("@")) {
							isReplay = true;
							if (sendStr.length() > mAtName.length()) {
								sendStr = sendStr.substring(mAtName.length() + 1, sendStr.length());
							} else {
								isReplay = false;
							}
							if ("".equals(sendStr)) {
								toastUtils.show("内容不能为空");
								// Reopens the gate, since nothing was sent.
								is_btn_send = true;
								return;
							}
						}
						showLoading();
						requestArticleCommentAdd = controlCenter.getNetwork().addArticleComment(articleId, sendStr, replayerId, mCommentId, isReplay, this);
						// Returns to plain comment mode, so the next send counts as a reply only
						// if a row is tapped again.
						mCommentType = COMMENT_TYPE_REPLAY;
						// Reopens the send gate after 5 s in case no reply has done so.
						mHandler.postDelayed(new Runnable() {
							@Override
							public void run() {
								if (!is_btn_send) {
									is_btn_send = true;
								}
							}
						}, 5000);
					}
				}
			else LoginActivity.LaunchActivity(TestYizhiboActivity.this);
		} else if (v == cb_check_praise) {
			// Both boxes are locked and the vote is written to prefs before the request goes out.
			// A failed request reverts the vote and unlocks them.
			cb_check_praise.setClickable(false);
			cb_check_stamp.setClickable(false);
			isGood = "1";
			if (ConfigPrefs.getInstance().isLoggedIn())
				ConfigPrefs.getInstance().putInt(ConfigPrefs.getInstance().getUid() + articleId, 1);
			else
				ConfigPrefs.getInstance().putInt(articleId, 1);
			articlePraise = controlCenter.getNetwork().praiseArticle(articleId, isGood, this);
		} else if (v == cb_check_stamp) {
			cb_check_praise.setClickable(false);
			cb_check_stamp.setClickable(false);
			isGood = "2";
			if (ConfigPrefs.getInstance().isLoggedIn())
				ConfigPrefs.getInstance().putInt(ConfigPrefs.getInstance().getUid() + articleId, 2);
			else
				ConfigPrefs.getInstance().putInt(articleId, 2);
			articlePraise = controlCenter.getNetwork().praiseArticle(articleId, isGood, this);
		} else if (v == editText) {
			// After 200 ms the timer toggles the soft keyboard and cancels itself, so it runs
			// once.
			final Timer timer = new Timer();
			timer.schedule(new TimerTask() {
				public void run() {
					timer.cancel();
					((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
							.toggleSoftInput(0, InputMethodManager.HIDE_IMPLICIT_ONLY);
				}
			}, 200);
		}
	}

	// 官方sdk的消息回调
	private IYZBSdk.OnErrorListener mErrorListener = new IYZBSdk.OnErrorListener() {
		@Override
		public boolean onError(int what) {
			switch (what) {
				case 8:
					//appkey 授权失败
					runOnUiThread(new Runnable() {
						public void run() {
							ToastUtils.showShort(getApplicationContext(), R.string.msg_appkey_invalid);
							finish();
						}
					});
					break;
				case 204:
					//http vod 创建失败
					runOnUiThread(new Runnable() {
						public void run() {
							Dialog mAlert = DialogUtils.createAlertDialog(TestYizhiboActivity.this, getString(R.string.msg_vod_not_created), false, false, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									dismissLoadingDialog();
									releaseWakeLock();
									if (mYzbSdk != null) {
										mYzbSdk.onStop();
									}
									finish();
								}
							});
							mAlert.show();
						}
					});
					break;
				case 6:
					//加载失败，检查网络连接
					runOnUiThread(new Runnable() {
						public void run() {
							ToastUtils.showShort(getApplicationContext(), R.string.msg_network_bad_check_retry);
							finish();
						}
					});
					break;
				case 201:
				case 203:
					runOnUiThread(new Runnable() {
						public void run() {
							Dialog mAlert = DialogUtils.createAlertDialog(TestYizhiboActivity.this, getString(R.string.msg_play_error), false, false, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									dismissLoadingDialog();
									releaseWakeLock();
									if (mYzbSdk != null) {
										mYzbSdk.onStop();
									}
									finish();
								}
							});
							mAlert.show();
						}
					});
					break;
				case 202:
					runOnUiThread(new Runnable() {
						public void run() {
							Dialog mAlert = DialogUtils.createAlertDialog(TestYizhiboActivity.this, getString(R.string.msg_video_not_exist), false, false, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
									dismissLoadingDialog();
									releaseWakeLock();
									if (mYzbSdk != null) {
										mYzbSdk.onStop();
									}
									finish();
								}
							});
							mAlert.show();
						}
					});
					break;
			}
			return true;
		}
	};

	// 官方sdk的消息回调
	private IYZBSdk.OnInfoListener mInfoListener = new IYZBSdk.OnInfoListener() {
		@Override
		public boolean onInfo(int what) {
			switch (what) {
				case 203:
					runOnUiThread(new Runnable() {
						public void run() {
							if (!isFinishing()) {
								showLoadingDialog(R.string.loading_data, true, true);
							}
						}
					});
					break;
				case 204:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mVideoView.setVisibility(View.VISIBLE);
							dismissLoadingDialog();
						}
					});
					break;
				case 201:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							mVideoView.setVisibility(View.VISIBLE);
							acquireWakeLock();
							dismissLoadingDialog();
						}
					});
					break;
				case 202:
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							video_live_finish.setVisibility(View.VISIBLE);
							if (mYzbSdk != null) {
								mYzbSdk.watchStop(ConfigPrefs.getInstance().getSessionId(), mVid);
							}
						}
					});
					break;
			}
			return true;
		}
	};


	@Override
	protected void onStart() {
		super.onStart();
		if (mYzbSdk != null) {
			mYzbSdk.onStart();
		}
	}

	/**
	 * Forwards resume to the SDK and then calls this activity's onStart, so the SDK's onStart runs
	 * on both start and resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (mYzbSdk != null) {
			mYzbSdk.onResume();
			onStart();
		}
	}

	/**
	 * Pause is forwarded by calling this activity's onStop, so the SDK is stopped on both pause
	 * and stop.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		if (mYzbSdk != null) {
			onStop();
		}
	}

	@Override
	protected void onStop() {
		super.onStop();
		if (mYzbSdk != null) {
			mYzbSdk.onStop();
		}
	}

	@Override
	protected void onDestroy() {
		// Tears down the SDK, then closes any loading dialog and releases the wake lock so that
		// neither outlives the screen.
		super.onDestroy();
		if (mYzbSdk != null) {
			mYzbSdk.onDestroy();
		}
		dismissLoadingDialog();
		releaseWakeLock();
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// For the register request, a non-empty session id in the result restarts watching mVid
		// with that id after reattaching both listeners. The loading dialog is then shown until an
		// info callback hides it.
		switch (requestCode) {
			case REQUEST_CODE_REGISTER:
				if (data != null) {
					String sessionId = data.getStringExtra("extra_session_id");

					Logger.debug(TAG, "session id: " + sessionId);

					if (!TextUtils.isEmpty(sessionId)) {
						if (mYzbSdk != null) {
							// 设置错误信息回调接口
							mYzbSdk.setOnErrorListener(mErrorListener);
							// 设置播放器状态信息等回调接口
							mYzbSdk.setOnInfoListener(mInfoListener);
							// 通过自定义id和vid观看视频
							mYzbSdk.watchStart(sessionId, mVid);
						}
						if (!isFinishing()) {
							showLoadingDialog(R.string.loading_data, true, true);
						}
					}
				}

				break;
		}
	}

	private void initUIComponents() {
		mVideoView = (YZBVideoView) findViewById(R.id.player_surface_view);
	}

	private void initListeners() {
	}

	/**
	 * Creates a partial wake lock with ON_AFTER_RELEASE once and acquires it only when it is not
	 * held, so repeated 201 info callbacks don't stack acquisitions.
	 */
	private void acquireWakeLock() {
		if (mWakeLock == null) {
			PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);
			mWakeLock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, TAG);
		}

		if (!mWakeLock.isHeld()) {
			mWakeLock.acquire();
		}
	}

	/**
	 * Releases and drops the lock, so the next acquire builds a new one; nothing happens when no
	 * lock exists.
	 */
	private void releaseWakeLock() {
		if (mWakeLock != null) {
			mWakeLock.release();
			mWakeLock = null;
		}
	}

	private void showLoadingDialog(int stringId, boolean cancelableOutside, boolean cancelable) {
		showLoadingDialog(getString(stringId), cancelableOutside, cancelable);
	}

	/**
	 * The dialog is built once with the first message; later calls reuse it and only reapply the
	 * two cancel flags before showing it.
	 */
	private void showLoadingDialog(String message, boolean cancelableOutside, boolean cancelable) {
		if (mLoadingDialog == null) {
			mLoadingDialog = DialogUtils.createProgressDialog(TestYizhiboActivity.this, message, cancelableOutside, cancelable);
		}

		mLoadingDialog.setCancelable(cancelable);
		mLoadingDialog.setCanceledOnTouchOutside(cancelableOutside);
		mLoadingDialog.show();
	}

	/**
	 * Does nothing when no dialog exists or it is already hidden.
	 */
	private void dismissLoadingDialog() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			mLoadingDialog.dismiss();
		}
	}

	/**
	 * Turns full-width characters into their ASCII forms. The ideographic space U+3000 (12288)
	 * becomes a plain space, and U+FF01..U+FF5E (65281..65374) are shifted down by 65248. Example:
	 * full-width 'Ａ' is 65313, and 65313 − 65248 = 65, which is 'A'. All other characters are
	 * kept.
	 */
	public String ToDBC(String input) {
		char[] c = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == 12288) {
				c[i] = (char) 32;
				continue;
			}
			if (c[i] > 65280 && c[i] < 65375)
				c[i] = (char) (c[i] - 65248);
		}
		return new String(c);
	}

	/**
	 * Fills the related-goods gallery in the header. A null or empty list hides that section;
	 * otherwise the old tiles are removed and one tile per product is added with its converted
	 * name and its thumbnail.
	 */
	private void bindProduct(final List<Product> products) {

		if (products == null || products.size() == 0) {
			xiangguanlaLayout.setVisibility(View.GONE);
			return;
		}
		mGallery.removeAllViews();
		for (int i = 0; i < products.size(); i++) {
			View layout = mInflater.inflate(R.layout.item_gallery_article_detail, mGallery, false);
			TextView name = (TextView) layout.findViewById(R.id.item_article_gallery_name);
			name.setText(ToDBC(products.get(i).getName()));
			SimpleDraweeView img = (SimpleDraweeView) layout.findViewById(R.id.item_article_gallery_img);
			if (!TextUtils.isEmpty(products.get(i).getThumb())) img.setImageURI(Uri.parse(products.get(i).getThumb()));
			else img.setImageURI(Uri.parse(""));
			// Copied into a final local so each tile's click opens its own product.
			final int position = i;
			mGallery.addView(layout);
			layout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ProductDetailActivity.launchActivity(TestYizhiboActivity.this, products.get(position).getGid());
				}
			});
		}
	}

	/**
	 * 评论点击事件
	 *
	 * @param groupPosition
	 * @param childPosition
	 */
	@Override
	public void onCommentItemClick(int groupPosition, int childPosition, ArticleComment articleComment) {
		// Tapping a nested reply needs a login. If the reply's nickname equals the stored user
		// name, a tip is shown instead. Otherwise the reply's author becomes the target, the
		// parent comment's id is kept, and the box switches to @nickname mode.
		if (!ConfigPrefs.getInstance().isLoggedIn()) {
			LoginActivity.LaunchActivity(TestYizhiboActivity.this);
		} else {
			if (articleComment.getReply().get(childPosition).getNickname() != null && articleComment.getReply().get(childPosition).getNickname().equals(ConfigPrefs.getInstance().getUserInfoName())) {
				final TipDialog dialogTip = new TipDialog(TestYizhiboActivity.this);
				dialogTip.show("亲！不能回复自己哦^_^");
			} else {
				replayerId = articleComment.getReply().get(childPosition).getUid();
				mCommentId = articleComment.getCommid();
				showKeyboard(articleComment.getReply().get(childPosition).getNickname());
			}
		}
	}

	@Override
	public void onCommentItemPicClick(String uid) {
		MyCenterActivity.launchActivity(this, uid);
	}

	/**
	 * Routes successful replies by request identity: the detail fills the header, add-comment
	 * updates the list, and comment pages feed the adapter.
	 */
	@Override
	public void onHandlerResult(Object[] requestParams, final NetworkRequest request, Object data) {
		super.onHandlerResult(requestParams, request, data);
		if (data != null) {
			if (request == requestArticleDetail) {
				final LongArticleDetail d = (LongArticleDetail) data;
				info = d.getArtinfo();
				// commcount stays at its starting -1 when the detail has no count text.
				if (!TextUtils.isEmpty(info.getCommcount())) {
					commcount = Integer.parseInt(info.getCommcount());
					commentAdapter1.setCommnum(commcount);
				}
				final long uptime = System.currentTimeMillis() / 1000;
				final long betweenTime = uptime - info.getUptime();
				final SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
				final SimpleDateFormat hhmmsdf = new SimpleDateFormat("HH:mm");
				final SimpleDateFormat yyyyMMddsdf = new SimpleDateFormat("yyyy-MM-dd");
				final Calendar calendar = Calendar.getInstance();
				calendar.add(Calendar.DAY_OF_YEAR, -1);
				final Date date = calendar.getTime();
				isLoaded = true;
				cb_check_praise.setText(info.getGoodnum() + "");
				cb_check_stamp.setText(info.getBadnum() + "");
				// The related goods and the star product come from the same detail; without a star
				// product, its row is hidden.
				bindProduct(d.getGoods());
				starProduct = d.getGoodsinfo();
				if (starProduct != null) {
					starTextView.setText(starProduct.getName());
					if (!TextUtils.isEmpty(starProduct.getThumb())) starImg.setImageURI(Uri.parse(starProduct.getThumb()));
				} else {
					starLayout.setVisibility(View.GONE);
				}
				int px = DensityUtils.dp2px(getContext(), 5);
				RadioGroup.LayoutParams param = new RadioGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

				param.setMargins(px, px, px, px);

				// The listener sets isShowKeyboard once a vertical scroll leaves the list
				// reporting that it can no longer scroll in direction 0.
				rv_comment.addOnScrollListener(new RecyclerView.OnScrollListener() {
					@Override
					public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
						super.onScrolled(recyclerView, dx, dy);
						int headViewpp = 0;
						if (HeadView != null) headViewpp = recyclerView.getChildLayoutPosition(HeadView);

						if (dy != 0) {
							int firstpp = ((LinearLayoutManager) rv_comment.getLayoutManager()).findFirstVisibleItemPosition();
							int lastpp = ((LinearLayoutManager) rv_comment.getLayoutManager()).findLastVisibleItemPosition();
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH && !recyclerView.canScrollVertically(0)) {
								isShowKeyboard = true;
							}
						}
					}
				});
			} else if (request == requestArticleCommentAdd) {
				is_btn_send = true;
				// A plain comment is not reloaded. Instead, a local comment is built from the box
				// text, the current user and the current time in seconds. It is counted and put
				// first in mycomments.
				if (!isReplay) {
					List<ArticleComment> newComments1 = new ArrayList<>();
					ArticleComment comment = new ArticleComment();
					// The text is read here, before the box is cleared further down.
					comment.setContent(editText.getText().toString());
					comment.setNickname(ConfigPrefs.getInstance().getUserInfoName());
					comment.setUid(ConfigPrefs.getInstance().getUid());
					comment.setProfile(ConfigPrefs.getInstance().getImUserImg());
					comment.setAtime(System.currentTimeMillis() / 1000);
					newComments1.add(comment);
					tv_comment_title.setVisibility(View.VISIBLE);
					commcount++;
					commentAdapter1.setCommnum(commcount);
					mycomments.add(0, comment);
					// On a short first page, the whole list is redrawn from mycomments, which
					// shows the new comment on top; otherwise the comment goes through
					// addMoreNotify.
					if (page == 1 && comments.size() < REQUEST_COMMENT_DEFAULT_SIZE) {
						commentAdapter1.refreshDataNotify(mycomments);
					} else {
						commentAdapter1.addMoreNotify(newComments1);
					}
				} else {
					// A reply is shown by reloading page 1, which clears and refills mycomments.
					requestArticleComment = controlCenter.getNetwork().getArticleComments(articleId, 1, this);
				}
				editText.setText("");
				toastUtils.show(getString(R.string.commit_success));
			} else if (request == requestArticleComment) {
				commentAdapter1.setCommnum(commcount);
				// The page number is the second argument given to getArticleComments; for example,
				// it is 1 for the reply reload.
				page = (int) requestParams[1];
				comments = (List<ArticleComment>) data;
				// Page 1 restarts the accumulated list, so a reload doesn't duplicate entries.
				if (page == 1) mycomments.clear();
				mycomments.addAll(comments);
				if (comments.size() > 0) {
					tv_comment_title.setVisibility(View.VISIBLE);
				}
				// Fewer than 10 comments on page 1 means the list is set outright. Otherwise the
				// adapter appends the page, and its return value becomes pageIndex. An empty later
				// page leaves pageIndex as it was.
				if (page == 1 && comments.size() < REQUEST_COMMENT_DEFAULT_SIZE) {
					commentAdapter1.refreshData(comments);
				} else if (comments.size() != 0) {
					if (page == 1)
						pageIndex = commentAdapter1.addMoreNotify(comments, page, REQUEST_COMMENT_DEFAULT_SIZE);
					else if (page > 1)
						pageIndex = commentAdapter1.addMoreNotify(comments, page, REQUEST_COMMENT_DEFAULT_SIZE);
				}
			}
		}
		// Runs even when data is null. The shown count is the detail's count plus one; the detail
		// is not fetched again, and without a loaded detail the count is left as shown.
		if (request == articlePraise) {
			toastUtils.show("么么哒");
			if ("1".equals(isGood)) {
				if (info != null) cb_check_praise.setText((info.getGoodnum() + 1) + "");
				flag = 1;
			} else {
				if (info != null) cb_check_stamp.setText((info.getBadnum() + 1) + "");
				flag = 2;
			}
		}
	}

	@Override
	public void onHandlerFinish(Object[] requestParams, NetworkRequest request) {
		super.onHandlerFinish(requestParams, request);
		dismissLoading();
	}

	@Override
	public void onHandlerError(Object[] requestParams, NetworkRequest request, ApiError error) {
		super.onHandlerError(requestParams, request, error);
		if (request == articlePraise) {
			if (ConfigPrefs.getInstance().isLoggedIn())
				ConfigPrefs.getInstance().putInt(ConfigPrefs.getInstance().getUid() + articleId, 0);
			else
				ConfigPrefs.getInstance().putInt(articleId, 0);
			cb_check_praise.setChecked(false);
			cb_check_stamp.setChecked(false);
			cb_check_praise.setClickable(true);
			cb_check_stamp.setClickable(true);
		}
		if (request == requestArticleCommentAdd) {
			if (error.getCode() == 4) {
				toastUtils.show("输入的评论带有敏感词汇，请重新输入~");
			}
			else if(error.getCode()==601)
			{
				toastUtils.show("评论发表太频繁了,休息一下吧~");
			}
			else if(error.getCode()==402)
			{
				toastUtils.show("您已被禁言!");
			}
			else {
				error.showMessage(toastUtils);
			}
		} else {
			error.showMessage(toastUtils);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (v == cb_check_praise || v == cb_check_stamp) {
			if (flag != 0) {
				toastUtils.show("您已经点击过了~");
			}
		}
		return false;
	}

	@Override
	public void onRecyclerLoadMore(BaseLoadMoreRecyclerViewAdapter adapter) {
		requestArticleComment = controlCenter.getNetwork().getArticleComments(articleId, pageIndex, this);
	}

	@Override
	public void onRecyclerFirstLoad(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
		TextView textView = (TextView) view.findViewById(R.id.tv_text);
		String str = EmptyHintManager.getInstance().getFirstLoadHint();
		if (!TextUtils.isEmpty(str)) {
			textView.setText(str);
		}
	}

	@Override
	public void onRecyclerLastPage(BaseLoadMoreRecyclerViewAdapter adapter, View view) {
		TextView textView = (TextView) view.findViewById(R.id.tv_text);
		String str = EmptyHintManager.getInstance().getLastPageHint();
		if (!TextUtils.isEmpty(str)) {
			textView.setText(str);
		}
	}

	@Override
	public void onRecyclerViewClickListener(RecyclerView datas, BaseRecyclerViewHolder holder, Object data, int position) {
		if (System.currentTimeMillis() - lastClickTime < 1000) { //点击间隔过小，不相应点击事件
			return;
		}
		ArticleComment comment = (ArticleComment) data;
		if (comment.getNickname() != null && comment.getNickname().equals(ConfigPrefs.getInstance().getUserInfoName())) {
			final TipDialog dialogTip = new TipDialog(TestYizhiboActivity.this);
			dialogTip.show("亲！不能回复自己哦^_^");
		} else {
			lastClickTime = System.currentTimeMillis();
			replayerId = comment.getUid();
			mCommentId = comment.getCommid();
			showKeyboard(comment.getNickname());
		}
	}

	/**
	 * Puts the box into reply mode; a missing nickname shows as "匿名".
	 */
	private void showKeyboard(String nickname) {
		// Switching mCommentType makes onClick cut the prefix on send, and mAtName keeps the name
		// length it needs for that.
		mCommentType = COMMENT_TYPE_COMMENT;
		if (nickname == null) {
			nickname = "匿名";
		}
		mAtName = nickname;
		SpannableString msp = new SpannableString("@" + nickname);
		// The span covers "@" plus the name; for example, "Amy" gives 0..4. The cursor goes to the
		// end so typed text follows the name.
		msp.setSpan(new ForegroundColorSpan(Color.BLUE), 0, nickname.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		editText.setText(msp);
		editText.setSelection(msp.toString().length());
		editText.requestFocus();
		// The keyboard is toggled 200 ms later by a timer, which cancels itself after one run.
		final Timer timer = new Timer();
		timer.schedule(new TimerTask() {
			public void run() {
				timer.cancel();
				((InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE))
						.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 200);
	}
	/**
	 * Comment count: -1 until the detail supplies one, then raised by one for each plain comment
	 * posted here and pushed to the adapter.
	 */
	private int commcount = -1; //评论的数量
	/**
	 * Detail request; its reply fills info and the header.
	 */
	private NetworkRequest requestArticleDetail; // 长文详情
	private NetworkRequest requestInform,cartAddStatus;

}
