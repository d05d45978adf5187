/*
 * Feeds the main font list with three kinds of rows chosen by fixed positions: font rows,
 * promotion image rows and banner ad rows. Font rows show a font's sample name and, once a
 * MessageEvent has arrived, that message converted with the row's position. Tapping a font row
 * marks it selected in the shared CoolFont objects and forwards it to the click listener.
 * Promotion rows map their position to an action item set by the activity, and ad rows share one
 * lazily created banner. The adapter is registered with EventBus only while attached to a
 * RecyclerView.
 */
package com.fentenex.coolfont.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.instagram.whatsapp.facebook.text.coolfonts.R;
import com.fentenex.coolfont.MainActivity;
import com.fentenex.coolfont.data.ActionItem;
import com.fentenex.coolfont.data.CoolFont;
import com.fentenex.coolfont.data.CoolFontConverter;
import com.fentenex.coolfont.event.MessageEvent;
import com.fentenex.coolfont.utils.AnalyticsUtils;
import com.fentenex.coolfont.utils.StoreUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FontAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	private List<CoolFont> fonts;
	private Context context;
	private Activity activity;
	private PublisherAdView adView;
	/**
	 * One color per entry of the array resource; entries that are not colors read as TRANSPARENT,
	 * which is 0, and onBindViewHolder treats 0 as unset and computes a color instead.
	 */
	private int[] indicatorColors;
	/**
	 * Null until the first MessageEvent; while it is empty, font rows show only the sample name.
	 */
	private String lastMessage;
	private OnFontClickListener listener;
	/**
	 * Null until setActionItems is called; a promotion row bound before that falls into the catch
	 * block and is cleared.
	 */
	private List<ActionItem> actionItems;

	public FontAdapter(Context context, List<CoolFont> fonts, MainActivity activity) {
		this.context = context;
		this.fonts = fonts;
		this.activity = activity;

		TypedArray colorArray = context.getResources().obtainTypedArray(R.array.list_item_indicator_color);
		indicatorColors = new int[colorArray.length()];
		for (int i = 0; i < colorArray.length(); i++) {
			indicatorColors[i] = colorArray.getColor(i, Color.TRANSPARENT);
		}
		colorArray.recycle();
	}

	/**
	 * Spreads a hue over the list: ratio is the position over the last index, so the hue runs from
	 * 50 at the first row to 350 at the last; with 11 rows, row 5 gives ratio 0.5 and hue 200. The
	 * high flag, the row's selected state, raises the second array component from 0.5 to 0.6.
	 */
	private int colorFor(int id, boolean high) {
		final float ratio = id / (getItemCount() - 1.0f);
		final float H = ratio * 350 + (1 - ratio) * 50;
		final float S = 0.9f;
		final float V = high ? 0.6f : 0.5f;
		return Color.HSVToColor(new float[]{H, V, S});
	}

	@Override
	public int getItemCount() {
		return fonts.size();
	}

	@Override
	public int getItemViewType(int position) {
		// Positions 3, 20, 42, 53 and 64 are promotion rows and 9 and 31 are ad rows, whatever the
		// list length; the fonts at those indexes are not shown, since getItemCount still equals
		// the font count.
		if (position == 3 || position == 20 || position == 42 || position == 53 || position == 64) {
			return 1;
		} else if (position == 9 || position == 31) {
			return 2;
		}
		return 0;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView;
		RecyclerView.ViewHolder holder;
		if (viewType == 0) {
			itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_coolfont, parent, false);
			holder = new TextHolder(itemView);
		} else if (viewType == 1) {
			itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_coolfont_with_image, parent, false);
			holder = new ImageHolder(itemView);
		} else if (viewType == 2) {
			itemView = LayoutInflater.from(parent.getContext())
					.inflate(R.layout.item_coolfont_with_image, parent, false);
			holder = new AdHolder(itemView);
		} else {
			holder = null;
		}
		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
		final int type = getItemViewType(position);
		if (type == 0) {
			final TextHolder textHolder = (TextHolder) holder;
			if (fonts.size() == 0 || fonts.get(position) == null) {
				return;
			}
			final CoolFont coolFont = fonts.get(position);
			String fontname = fonts.get(position).getSample();

			textHolder.fontName.setText(fontname);

			// Positions covered by the resource take its color unless that color is 0; later
			// positions and unset entries use the generated color.
			if (position < indicatorColors.length) {
				holder.itemView.setBackgroundColor(indicatorColors[position] != 0 ? indicatorColors[position] : colorFor(position, coolFont.isSelected()));
			} else {
				holder.itemView.setBackgroundColor(colorFor(position, coolFont.isSelected()));
			}
			holder.itemView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						// Clears every font's selected flag, marks the tapped one and redraws all
						// rows so backgrounds follow the new selection, then reports the click
						// with the current message; nothing happens while no listener is set.
						for (CoolFont cf : fonts) {
							cf.setSelected(false);
						}
						coolFont.setSelected(true);
						notifyDataSetChanged();
						listener.onFontClick(v, coolFont, position, lastMessage);
					}
				}
			});
			if (!TextUtils.isEmpty(lastMessage)) {
				// With a message present, the converted message becomes the main 18-size text and
				// the sample name shrinks to a 12-size caption.
				textHolder.fontPreview.setVisibility(View.VISIBLE);
				textHolder.fontPreview.setTextColor(context.getResources().getColor(R.color.text_preview_normal));
				textHolder.fontName.setTextColor(context.getResources().getColor(R.color.text_preview_small));
				textHolder.fontPreview.setTextSize(18);
				textHolder.fontName.setTextSize(12);
				textHolder.fontPreview.setText(CoolFontConverter.getInstance().convert(lastMessage, position));
			} else {
				textHolder.fontName.setTextColor(context.getResources().getColor(R.color.text_preview_normal));
				textHolder.fontPreview.setVisibility(View.GONE);
				textHolder.fontName.setTextSize(16);
				textHolder.fontPreview.setText("");
			}
		} else if (type == 1) {
			int adapterPosition = 0;
			final ImageHolder imageHolder = (ImageHolder) holder;
			// Maps the row position to an action item index: 3 gives 0, 20 gives 2, 42 gives 4, 53
			// gives 5 and 64 gives 6. Index 0 always uses the built-in entry below; the others
			// read actionItems.
			if (position < 5) {
				adapterPosition = position - 3;
			} else if (position < 10) {
				adapterPosition = position - 8;
			} else if (position <= 20) {
				adapterPosition = position - 18;
			} else if (position < 40) {
				adapterPosition = position - 28;
			} else if (position < 50) {
				adapterPosition = position - 38;
			} else if (position < 60) {
				adapterPosition = position - 48;
			} else if (position < 70) {
				adapterPosition = position - 58;
			} else if (position < 80) {
				adapterPosition = position - 68;
			} else if (position < 80) {
				adapterPosition = position - 78;
			}
			try {
				// A missing list or an index past its end throws, and the catch below handles
				// that.
				final ActionItem actionItem = adapterPosition == 0 ? new ActionItem("hifont", R.mipmap.hifont, "com.xinmei365.font"
					) : actionItems.get(adapterPosition);
				imageHolder.itemView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AnalyticsUtils.sendEvent("HiFontPack", "download", actionItem.getActionName());
						StoreUtils.launchOrDownload(v.getContext(), actionItem.getPackageName());
					}
				});
				imageHolder.preview.setImageResource(actionItem.getIcon());
			} catch (Exception ex) {
				ex.printStackTrace();
				// A recycled row must not keep an earlier promotion's icon and click target.
				imageHolder.itemView.setOnClickListener(null);
				imageHolder.preview.setImageDrawable(null);
			}
		} else if (type == 2) {
			AdHolder adHolder = (AdHolder) holder;
			// Ad rows reuse the promotion layout, hiding its image and showing its ad container.
			adHolder.adContainer.setVisibility(View.VISIBLE);
			adHolder.imageView.setVisibility(View.GONE);
			bindAdHolder(adHolder);
		}
	}

	/**
	 * Only one banner exists: the first ad row to bind creates it, sizes it from its own width and
	 * loads one request. Each later bind moves that same view into the row being bound, so rows 9
	 * and 31 never both show it.
	 */
	private void bindAdHolder(final AdHolder holder) {
		if (activity == null) {
			return;
		}
		if (null == adView) {
			// The holder needs the activity before createAdView, because sizing reads the window's
			// display metrics.
			holder.setActivity(activity);
			adView = holder.createAdView();
			adView.setAdUnitId("ca-app-pub-0000000000000000/0000000004");
			PublisherAdRequest adRequest = new PublisherAdRequest.Builder().build();
			adView.loadAd(adRequest);
		}
		if (null != adView) {
			holder.attachAd(adView);
		}
	}

	@Override
	public void onAttachedToRecyclerView(RecyclerView recyclerView) {
		super.onAttachedToRecyclerView(recyclerView);
		// Paired with the unregister in onDetachedFromRecyclerView, so the adapter receives
		// messages only while attached.
		EventBus.getDefault().register(this);
	}

	public void setOnFontClickListener(OnFontClickListener listener) {
		this.listener = listener;
	}

	public void setActionItems(List<ActionItem> actionItems) {
		this.actionItems = actionItems;
		notifyDataSetChanged();
	}

	@Override
	public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
		super.onDetachedFromRecyclerView(recyclerView);
		EventBus.getDefault().unregister(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(MessageEvent event) {
		// Any message, including an empty one, replaces lastMessage and rebinds every row; an
		// empty message returns the rows to name-only display.
		lastMessage = event.getMessage();
		notifyDataSetChanged();
	}

	public interface OnFontClickListener {

		void onFontClick(View view, CoolFont font, int position, String fontPreview);
	}

	private class ImageHolder extends RecyclerView.ViewHolder {

		private ImageView preview;

		ImageHolder(View itemView) {
			super(itemView);
			preview = itemView.findViewById(R.id.iv_promotion_preview);
		}
	}

	private class TextHolder extends RecyclerView.ViewHolder {

		private AppCompatTextView fontName;
		private AppCompatTextView fontPreview;

		TextHolder(View itemView) {
			super(itemView);

			fontName = itemView.findViewById(R.id.tv_fontname);
			fontPreview = itemView.findViewById(R.id.tv_fontpreiview);
		}
	}

	private class AdHolder extends RecyclerView.ViewHolder {

		private ImageView imageView;
		private LinearLayout adContainer;
		private Activity activity;

		AdHolder(View itemView) {
			super(itemView);
			adContainer = itemView.findViewById(R.id.ad_container);
			imageView = itemView.findViewById(R.id.iv_promotion_preview);
		}

		private AdSize buildAdSize() {
			Display display = activity.getWindowManager().getDefaultDisplay();
			DisplayMetrics outMetrics = new DisplayMetrics();
			display.getMetrics(outMetrics);

			float density = outMetrics.density;
			// Uses the container's width if it has been laid out, otherwise the screen width,
			// converted to dp; for example, 1080 px at density 3.0 gives 360.
			float adWidthPixels = this.adContainer.getWidth();

			if (adWidthPixels == 0.0f) {
				adWidthPixels = outMetrics.widthPixels;
			}
			int adWidth = (int) (adWidthPixels / density);
			return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this.activity, adWidth);
		}

		public PublisherAdView createAdView() {
			PublisherAdView adView = new PublisherAdView(this.itemView.getContext());
			adView.setAdSizes(buildAdSize());
			return adView;
		}

		public void setActivity(Activity activity) {
			this.activity = activity;
		}

		public void attachAd(PublisherAdView adView) {
			this.adContainer.removeAllViews();
			// A view can have only one parent, so the shared banner is taken out of its previous
			// row before being added here.
			if (adView.getParent() instanceof ViewGroup) {
				((ViewGroup) adView.getParent()).removeView(adView);
			}
			this.adContainer.addView(adView);
		}
	}
}
