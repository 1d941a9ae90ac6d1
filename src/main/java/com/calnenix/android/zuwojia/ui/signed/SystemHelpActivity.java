/*
 * Shows a help screen titled for a tenant who has not registered, and puts the phone number passed
 * in EXTRA_PHONE into tvPhone. Its bindable data is restored from saved state through Parceler, or
 * created fresh. It also holds an Html.ImageGetter that turns a resource id string into a drawable
 * 35 dp square.
 */
package com.calnenix.android.zuwojia.ui.signed;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Html;
import android.view.ViewGroup;

import com.calnenix.android.zuwojia.BaseDataHandler;
import com.calnenix.android.zuwojia.R;
import com.calnenix.android.zuwojia.databinding.SystemHelpBinding;
import com.calnenix.android.zuwojia.ui.BaseBindingActivity;
import com.calnenix.android.zuwojia.util.DensityUtil;
import com.calnenix.android.zuwojia.util.FormatUtil;

import org.parceler.Parcels;

public class SystemHelpActivity extends BaseBindingActivity {
	private SystemHelpBinding binding;
	private SystemHelpData helpData;

	@Override
	protected void onCreateContent(ViewGroup contentView, Bundle savedInstanceState) {
		binding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.activity_system_help, contentView, true);
		binding.setData(helpData = SystemHelpData.restore(savedInstanceState));
	}

	@Override
	protected BaseDataHandler.UIConfig getUiConfig() {
		// Reads helpData, so onCreateContent must have run before this is called.
		return helpData.uiConfig.get();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getUiConfig().setTitle("租客未注册");

		showHelpPhone();
	}



	private String phone;
	private void showHelpPhone(){
		Intent intent = getIntent();

		phone = intent.getStringExtra("EXTRA_PHONE");

		// An empty or absent phone leaves the layout's own text in place.
		if(!FormatUtil.isEmpty(phone)){
			binding.tvPhone.setText(phone);
		}


	}

	private Html.ImageGetter imageGetter = new Html.ImageGetter() {
		@Override
		public Drawable getDrawable(String source) {
			int id;
			// The source string must be a numeric resource id; anything else makes parseInt throw.
			id =Integer.parseInt(source); //getting the id; since imgres = resourceid
			Drawable d = getResources().getDrawable(id);
			d.setState(new int[]{id});
			int px= (int) DensityUtil.dp2px(SystemHelpActivity.this, 35);
			// Width and height are both 35 dp converted to pixels, so the image is square.
			d.setBounds(0, 0,(int) DensityUtil.dp2px(SystemHelpActivity.this,35), px);
			return d;
		}
	};
	public static class SystemHelpData extends BaseDataHandler {

		public static SystemHelpData restore(Bundle savedInstanceState) {
			SystemHelpData data = null;

			if (savedInstanceState != null) {
				data = Parcels.unwrap(savedInstanceState.getParcelable("SAVED_STATE_DATA_HANDLER"));
			}
			return data == null ? new SystemHelpData() : data;
		}
	}
}
