/*
 * Lets the user write a text post with optional photos, upload the photos to Qiniu storage and
 * send the post to the server. An upload token is requested when the view is built and stored by
 * doStuffWithResult. Pressing the right action bar item starts an upload for each grid photo with
 * that token, collects each returned key into keyMap and imageEntityList, and calls postPicture
 * once the key count matches the photo count. Cancelling the loading dialog flags running uploads
 * to stop and blocks the post. The right action item is shown only while there is text or a photo.
 */
package com.alvovel.bbheadline.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.android.volley.HttpError;
import com.google.gson.Gson;
import com.quaberio.framework.widget.LoadingDialog;
import com.quaberio.framework.widget.ActionBar;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UploadManager;
import com.alvovel.bbheadline.api.UploadManagerFactory;
import com.qiniu.android.storage.UploadOptions;
import com.alvovel.bbheadline.BbHeadLineApplication;
import com.alvovel.bbheadline.R;
import com.alvovel.bbheadline.api.entity.ImageEntity;
import com.alvovel.bbheadline.api.request.PrivateSendPost;
import com.alvovel.bbheadline.api.request.QiuNiuTokenReQuest;
import com.alvovel.bbheadline.api.request.Request;
import com.alvovel.bbheadline.api.response.QiNiuKeyResponse;
import com.alvovel.bbheadline.api.response.QiNiuTokenResponse;
import com.alvovel.bbheadline.api.response.Response;
import com.alvovel.bbheadline.utils.Utils;
import com.alvovel.bbheadline.vo.Photo;
import com.alvovel.bbheadline.widget.CenterDialog;
import com.alvovel.bbheadline.widget.PhotoGridView;
import com.alvovel.bbheadline.utils.ToastMaster;
import com.alvovel.bbheadline.utils.FileUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.fans.http.frame.packet.ApiRequest;
import org.fans.http.frame.packet.ApiResponse;
import org.json.JSONObject;

public class PostLoveRecordActivity extends PhotoPickingActivity implements TextWatcher {

	/**
	 * Request code that marks results coming back from PhotoGridActivity; onActivityResult handles
	 * no other code.
	 */
	private static final int REQUEST_FOR_CHOOSE_PHOTOS = 200;

	private PhotoGridView photoGridView;
	private EditText contentInputEt;
	private UploadManager uploadManager = UploadManagerFactory.create();
	/**
	 * token is the upload token from the getQnToken reply and must be non-empty before posting;
	 * qiNiuKey holds only the key of the most recently finished upload.
	 */
	private String token,qiNiuKey;
	/**
	 * Filled in the order uploads complete, which need not match the grid order, and sent as the
	 * post's images.
	 */
	private ArrayList<ImageEntity> imageEntityList =new ArrayList<ImageEntity>();
	/**
	 * Maps each photo path to its uploaded key; its size is the completion count, so two photos
	 * with the same path count once.
	 */
	private Map<String, String> keyMap = new HashMap<String, String>();
	private LoadingDialog dialog;
	/**
	 * isCancelled is polled by the upload cancellation signal and isSend gates the final post; the
	 * dialog's cancel listener sets both, and each post attempt resets them.
	 */
	private Boolean isCancelled = false,isSend=true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_post_love_record);
		setTitle(R.string.post_love_record);
		setRightActionText(R.string.post);
		initView();
	}

	private void initView() {
		photoGridView = (PhotoGridView) findViewById(R.id.photo_grid);
		contentInputEt = (EditText) findViewById(R.id.content_input);

		photoGridView.setOnAddButtonClickedListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				requestTakePhoto(getString(R.string.handle), 0);
			}
		});

		photoGridView.setOnPhotoRemovedListener(new PhotoGridView.OnPhotoRemovedListener() {
			@Override
			public void onPhotoRemoved(Photo photo) {
				checkSubmitEnable();
			}
		});

		contentInputEt.addTextChangedListener(this);
		// The token is fetched up front so it is usually ready when the user posts;
		// onActionBarItemClick requests it again if it is still empty.
		getQiNiuToken();

	}

	private void getQiNiuToken() {
		QiuNiuTokenReQuest tokenRequest= new  QiuNiuTokenReQuest();
		tokenRequest.setFlag("pic");
		Request request = new Request(tokenRequest);
		request.setMethod("bbtt/api/getQnToken");
		request.sign();
		// The reply arrives in doStuffWithResult, matched by the method name set above.
		asynRequest(request);
	}

	@Override
	public void onItemClick(int itemId) {
		switch (itemId) {
			case 0:
				takePhoto();
				break;
			case 1:
				//选相册
				startChoosePhotoActivity();
				break;
			default:
				break;
		}
	}

	@Override
	protected void onPhotoTaken(String picturePath) {
		Photo photo = new Photo();
		// The capture time in milliseconds serves as the id, so two photos taken in the same
		// millisecond would share one; all three paths point at the same file, with no separate
		// thumbnail or compressed copy made here.
		photo.id = String.valueOf(System.currentTimeMillis());
		photo.imgPath = picturePath;
		photo.thumbPath = picturePath;
		photo.compressedPath = picturePath;
		photoGridView.addPhoto(photo);
		checkSubmitEnable();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK && data != null) {
			if (requestCode == REQUEST_FOR_CHOOSE_PHOTOS) {
				ArrayList<Photo> selectedPhotos = data.getParcelableArrayListExtra("res_photo_list");
				// The chooser was given the current selection, so the list it returns is handed to
				// setAll as the whole new selection.
				photoGridView.setAll(selectedPhotos);
				checkSubmitEnable();
			}
		}
	}

	private void startChoosePhotoActivity() {
		Intent intent = new Intent(this, PhotoGridActivity.class);
		intent.putExtra("choose_recent_list", true);
		intent.putExtra("selected_photo_list", photoGridView.getPhotos());
		startActivityForResult(intent, REQUEST_FOR_CHOOSE_PHOTOS);
	}



	private void checkSubmitEnable() {
		boolean hasDes = false;
		boolean hasPic = false;

		if (!Utils.hasEmpty(contentInputEt)) {
			hasDes = true;
		}
		if (photoGridView.getPhotos() != null && photoGridView.getPhotos().size() > 0) {
			hasPic = true;
		}
		// Hides the right action item when both text and photos are absent; otherwise shows it and
		// sets its label.
		if (!hasDes && !hasPic) {
			getSupportedActionBar().getRightView().setVisibility(View.GONE);
		} else {
			getSupportedActionBar().getRightView().setVisibility(View.VISIBLE);
			setRightActionText(R.string.title_post);
		}
	}


	@Override
	protected void back() {

	}

	@Override
	public void doStuffWithResult(ApiRequest request, ApiResponse<?> result) {
		super.doStuffWithResult(request, result);
		// Replies are told apart by request method; the token is kept for later uploads.
		if ("bbtt/api/getQnToken".equals(request.getMethod())) {
			Response<QiNiuTokenResponse> qiNiuResponse = (Response<QiNiuTokenResponse>) result;
			token = qiNiuResponse.getData().getToken();
		}else if ("bbtt/bbsPrivateTopic/send"==request.getMethod()){
			// After the send reply the user is told, a refresh_dynamic notice goes out through the
			// application, and the screen closes.
			ToastMaster.shortToast("发布成功");
			BbHeadLineApplication.getInstance().notifyChange("refresh_dynamic", "refresh_dynamic");
			finish();
		}

	}

	@Override
	public void onRequestFailed(ApiRequest request, HttpError error) {
		super.onRequestFailed(request, error);
	}

	@Override
	protected void onActionBarItemClick(View v, int pos) {
		super.onActionBarItemClick(v, pos);

		if (pos == ActionBar.ITEM_RIGHT) {
			// Without a token no upload can start, so a new token is requested and the user has to
			// press post again.
			if (TextUtils.isEmpty(token)) {
				getQiNiuToken();
				com.quaberio.framework.utils.ToastMaster.shortToast("发送失败请从新发送～");
				return;
			}

			// Neither text nor a photo: nothing to post.
			if (photoGridView.getPhotos().isEmpty() && TextUtils.isEmpty(contentInputEt.getText().toString().trim())) {
				com.quaberio.framework.utils.ToastMaster.shortToast("请输入关爱内容或选择关爱图片～");
				return;
			}

			// With photos, each is uploaded first and the post goes out when the last one has its key;
			// without photos the text is posted at once.
			if (!photoGridView.getPhotos().isEmpty()) {
				// Collections and flags are reset so entries or a cancel from an earlier attempt
				// don't carry into this one.
				createDialog();
				imageEntityList.clear();
				keyMap.clear();
				isSend=true;
				isCancelled=false;
				// Each upload runs asynchronously, and completion order decides the order of
				// imageEntityList.
				for (int i=0;i<photoGridView.getPhotos().size();i++){
					getQiNiuKey(photoGridView.getPhotos().get(i).imgPath);
				}
			}else{
				postPicture();
			}

		}

		if (pos==ActionBar.ITEM_LEFT){
			// The left item asks for confirmation before leaving instead of closing at once.
			showcenterDialog();
		}

	}

	private void showcenterDialog (){
		final CenterDialog centerDialog = new CenterDialog(PostLoveRecordActivity.this,"退出此次编辑？", "取消", "退出");
		centerDialog.setTimePickerListener(new CenterDialog.TimePickerListener() {
			@Override
			public void onTimePicked(int position) {
				// Only position 1 closes the dialog and the screen; any other choice is left to
				// the widget.
				if (position == 1) {
					centerDialog.dismiss();
					finish();
				}
			}
		});
		centerDialog.show();

	}


	private void postPicture(){
		PrivateSendPost sendpost= new PrivateSendPost();
		// The text is sent untrimmed, while the empty check in onActionBarItemClick trims it.
		sendpost.setContent(contentInputEt.getText().toString());
		sendpost.setImages(imageEntityList);
		Request request = new Request(sendpost);
		request.setMethod("bbtt/bbsPrivateTopic/send");
		request.sign();
		asynRequest(request);
	}



	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		// Re-evaluates the post button on every text edit.
		checkSubmitEnable();
	}

	/**
	 * Starts this screen from the given activity with no extras.
	 */
	public static void launch(final Activity act) {
		Intent intent = new Intent(act, PostLoveRecordActivity.class);
		act.startActivity(intent);
	}

	private void  getQiNiuKey(final String path){

		if (path!=null){
			try {
				System.out.println("  ggggg   "+path);
				// A null key lets the storage service choose the key, which is then read from the
				// JSON response.
				uploadManager.put(path, null, token, new UpCompletionHandler() {
					@Override
					public void complete(String key, ResponseInfo info, JSONObject response) {
						System.out.println(key+"  ggggg   "+info.statusCode+info.error);
						// A null response means this upload failed or was cancelled; this screen's
						// loading dialog is closed, the user is told, and nothing is posted.
						if (response==null){
							ToastMaster.shortToast("上传图片失败");
							dismissDialog();
						}else {
							// 上传成功
							String json = response.toString();
							Gson gson = new Gson();
							QiNiuKeyResponse qiNiuKeyResponse=gson.fromJson(json,QiNiuKeyResponse.class);
							qiNiuKey=qiNiuKeyResponse.getKey();
							// keyMap is cleared at each attempt, so the size check counts this
							// attempt's uploads only.
							keyMap.put(path,qiNiuKey);
							logE(path+"   "+qiNiuKey+"  "+keyMap.size());

							File file = new File(path);
							String type=FileUtils.extensionOf(file);
							// The second field is the extension including the dot, e.g. "a.jpg"
							// gives ".jpg" and a name without a dot "". The third field is the
							// file size in bytes.
							imageEntityList.add(new ImageEntity(qiNiuKey,type,String.valueOf(file.length()),file.getName(),file.getName()));
							logE(imageEntityList.size());
							logE(qiNiuKey+"   "+type+"   "+String.valueOf(file.length())+"   "+file.getName()+"   "+file.getName());

							// Only the callback that brings the count up to the number of grid
							// photos acts here; e.g. with three photos the third success calls
							// postPicture, or, if the dialog was cancelled and isSend is false,
							// just closes the dialog.
							if (keyMap.size() == photoGridView.getPhotos().size()){
								if (isSend){
									postPicture();
								}
								dismissDialog();
							}
						}
					}
				}, new UploadOptions(null, null, false,null, new UpCancellationSignal() {
					// Polled by the uploader, so cancelling the dialog stops uploads still in
					// progress.
					public boolean isCancelled() {
						return isCancelled ;
					}
				} ));
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	private void createDialog() {
		// One LoadingDialog is reused across attempts; a showing one is dismissed first so show
		// starts fresh.
		if (dialog==null){
			dialog = new LoadingDialog(PostLoveRecordActivity.this);
		}else{
			if( dialog!=null && dialog.isShowing() ){
				dialog.dismiss();
			}
		}
		dialog.setCanceledOnTouchOutside(false);
		// Outside touches are ignored, but the back key cancels the dialog, which fires the
		// listener below.
		dialog.setCancelable(true);
		dialog.show();
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				isCancelled=true;
				isSend = false;
			}
		});

	}

	private void dismissDialog () {
		// Only upload callbacks call this, and uploads start only after createDialog has set
		// dialog.
		dialog.dismiss();
	}


}
