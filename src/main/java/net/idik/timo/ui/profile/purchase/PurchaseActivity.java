/*
 * Lists products that can be bought and starts payment for the one the user selects. onCreate
 * attaches the adapter and calls loadData. loadData fetches the product list through the view
 * model and fills in the notice text, the adapter rows and the default selection. Clicks on the
 * pay button become the adapter's selected position; -1 is dropped, and any other position is
 * turned into its ProductIO and passed to PurchaseClickHandler. The adapter's selectedPosition is
 * the shared state: it decides which radio button is checked and whether the pay button is
 * enabled.
 */
package net.idik.timo.ui.profile.purchase;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.Completable;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.functions.Function;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Lambda;

import net.idik.timo.R;
import net.idik.timo.ViewIds;
import net.idik.timo.repository.source.net.model.ProductIO;
import net.idik.timo.repository.source.net.model.ProductListIO;
import net.idik.timo.ui.base.ActivityFlag;
import net.idik.timo.ui.base.ActivityOption;
import net.idik.timo.ui.base.BaseStatefulActivity;
import net.idik.timo.utils.rx.RxExtensions;
import net.idik.timo.utils.rx.StatefulTransformer;

import org.jetbrains.annotations.NotNull;

@ActivityOption
@ActivityFlag
public final class PurchaseActivity extends BaseStatefulActivity {

	public static final Companion Companion = new Companion(null);

	/**
	 * Created on the first lookup. A null result is stored, but it is looked up again next time,
	 * because get then returns null.
	 */
	public HashMap<Integer, View> viewCache;

	/**
	 * The provider's invoke runs only when getPurchaseViewModel first reads the value, not when
	 * the activity is built.
	 */
	public final Lazy purchaseViewModel = LazyKt.lazy(new PurchaseViewModelProvider(this, null, null));

	public final PurchaseActivity.PurchaseItemAdapter adapter = new PurchaseActivity.PurchaseItemAdapter();

	private final PurchaseViewModel getPurchaseViewModel() {
		return (PurchaseViewModel) purchaseViewModel.getValue();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must run before any findCachedViewById call, or the lookups find no views.
		setContentView(R.layout.content_purchase);
		((RecyclerView) findCachedViewById(ViewIds.recyclerView)).setLayoutManager(new LinearLayoutManager(this, 1, false));
		((RecyclerView) findCachedViewById(ViewIds.recyclerView)).setAdapter(this.adapter);

		// Runs after the adapter is attached, so the loaded items bind straight into the
		// RecyclerView.
		loadData();

		Observable<ProductIO> productClicks = RxExtensions.clicks((Button) findCachedViewById(ViewIds.alipayButton), this)
				.map(new Function<Unit, Integer>() {

					@Override
					public Integer apply(@NotNull Unit it) {
						// Returns -1 while no row is selected; the filter below drops that case.
						return (PurchaseActivity.this.adapter.getSelectedPosition());
					}
				}).filter(SelectedItemFilter.INSTANCE).map(new Function<Integer, ProductIO>() {

					@Override
					public ProductIO apply(Integer it) {
						return (PurchaseActivity.this
								.adapter.getProductItems().get(it));
					}
				});

		// Each click that passes the filter starts one independent purchase chain.
		RxExtensions.subscribeBy(productClicks, new PurchaseClickHandler());
	}

	public final void loadData() {
		// Given to StatefulTransformer as its reload action; each call to loadData builds and
		// subscribes a fresh request.
		final class ReloadHandler extends Lambda implements Function1 {

			public ReloadHandler() {
				super(1);
			}

			@Override
			public Object invoke(Object o) {
				PurchaseActivity.this.loadData();
				return Unit.INSTANCE;
			}
		}

		final class ProductsLoadedHandler extends Lambda implements Function1 {

			public ProductsLoadedHandler() {
				super(1);
			}

			@Override
			public Object invoke(Object o) {
				ProductListIO productList = (ProductListIO) o;
				TextView noticeTextView = (TextView) PurchaseActivity.this.findCachedViewById(ViewIds.noticeTextView);
				noticeTextView.setVisibility(View.VISIBLE);
				TextView noticeTextView2 = (TextView) PurchaseActivity.this.findCachedViewById(ViewIds.noticeTextView);
				String notice = productList.notice;
				// 63 is Html.FROM_HTML_MODE_COMPACT
				noticeTextView2.setText(Build.VERSION.SDK_INT >= 24 ? Html.fromHtml(notice, 63) : Html.fromHtml(notice));
				// Items must be set before the default position, because setProductItems resets
				// the selection to -1. For example, with defaultPosition 1 the selection first
				// drops to -1 and the button is disabled, then row 1 is notified and the button is
				// enabled. In the reverse order the default would be lost.
				PurchaseActivity.this.adapter.setProductItems(productList.products);
				PurchaseActivity.this.adapter.setSelectedPosition(productList.defaultPosition);
				return Unit.INSTANCE;
			}
		}

		// Wrapped so the stateful layout can reflect the request and offer ReloadHandler as its
		// retry.
		Single productsSingle = getPurchaseViewModel().getProducts()
				.compose(new StatefulTransformer(getStatefulLayout(), new ReloadHandler()));

		// null and mask 2 leave the optional argument at its default
		RxExtensions.subscribeBy(RxExtensions.observeOnMain(RxExtensions.bindToLifecycle(productsSingle, this, null, 2)),
				new ProductsLoadedHandler());
	}

	/**
	 * The first call for an id runs findViewById and stores the result. Later calls for the same
	 * id return the stored view without searching the hierarchy again.
	 */
	public View findCachedViewById(int id) {
		if (viewCache == null) {
			viewCache = new HashMap<>();
		}
		View view = viewCache.get(id);
		if (view == null) {
			view = findViewById(id);
			viewCache.put(id, view);
		}
		return view;
	}

	/**
	 * Requests a bill for the product's id while showing a loading indicator, tied to the activity
	 * lifecycle and subscribed on the IO scheduler. It maps the result through BillPayMapper and
	 * then PayResultMapper, and observes it on the main thread. PayResultHandler turns it into a
	 * Completable, which is subscribed with another loading wrapper.
	 */
	public final class PurchaseClickHandler extends Lambda implements Function1 {

		public PurchaseClickHandler() {
			super(1);
		}

		@Override
		public Object invoke(Object o) {
			ProductIO product = (ProductIO) o;
			Single billSingle = RxExtensions.withLoading(getPurchaseViewModel().getBill(product.id), PurchaseActivity.this);
			Single paySingle = RxExtensions.subscribeOnIo(RxExtensions.bindToLifecycle(billSingle, PurchaseActivity.this, null, 2))
					.map(new BillPayMapper(this)).map(PayResultMapper.INSTANCE);
			Completable payCompletable = RxExtensions.observeOnMain(paySingle).flatMapCompletable(new PayResultHandler(this));
			RxExtensions.subscribeBy(RxExtensions.subscribeOnIo(RxExtensions.withLoading(payCompletable, PurchaseActivity.this)),
					PurchaseSubscriber.INSTANCE);
			return Unit.INSTANCE;
		}
	}

	public final class PurchaseItemAdapter extends RecyclerView.Adapter {

		/**
		 * -1 means nothing is selected. Change it only through setSelectedPosition, so the radio
		 * buttons and the pay button stay in step.
		 */
		public int selectedPosition;

		public List<ProductIO> productItems;

		@Override
		public int getItemCount() {
			// productItems is never null here: the constructor starts with an empty list, and the
			// setter takes a @NotNull list.
			return this.productItems.size();
		}

		@NotNull
		@Override
		public RecyclerView.ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
			return new PurchaseActivity.PurchaseItemAdapter.ProductItemViewHolder(parent);
		}

		@Override
		public void onBindViewHolder(@NotNull RecyclerView.ViewHolder holder, int position) {
			PurchaseActivity.PurchaseItemAdapter.ProductItemViewHolder viewHolder = (PurchaseActivity.PurchaseItemAdapter.ProductItemViewHolder) holder;

			ProductIO item = this.productItems.get(position);
			TextView titleTextView = (TextView) viewHolder.itemView.findViewById(ViewIds.titleTextView);
			titleTextView.setText(item.title);
			TextView priceTextView = (TextView) viewHolder.itemView.findViewById(ViewIds.priceTextView);
			priceTextView.setText(item.price);
			// Holders are reused, so the else branch must hide the slogan again when a row without
			// one is bound into a holder that showed one.
			if (item.getSlogan().length() > 0) {
				TextView sloganTextView = (TextView) viewHolder.itemView.findViewById(ViewIds.sloganTextView);
				sloganTextView.setVisibility(View.VISIBLE);
				TextView sloganTextView2 = (TextView) viewHolder.itemView.findViewById(ViewIds.sloganTextView);
				sloganTextView2.setText(item.getSlogan());
			} else {
				TextView sloganTextView3 = (TextView) viewHolder.itemView.findViewById(ViewIds.sloganTextView);
				sloganTextView3.setVisibility(View.GONE);
			}
			AppCompatRadioButton checkbox = (AppCompatRadioButton) viewHolder.itemView.findViewById(ViewIds.checkbox);
			// Reset on every bind, so a reused holder does not keep an earlier checked state.
			checkbox.setChecked((position == this.selectedPosition ? true : false));
		}

		public final int getSelectedPosition() {
			return this.selectedPosition;
		}

		/**
		 * Moving from 2 to 0 redraws rows 2 and 0 and enables the button. Moving from 0 to -1
		 * redraws only row 0 and disables the button. Setting the current value does nothing at
		 * all.
		 */
		public final void setSelectedPosition(int n) {
			int oldPosition = this.selectedPosition;
			if (n != oldPosition) {
				this.selectedPosition = n;
				if (oldPosition != -1) {
					notifyItemChanged(oldPosition);
				}
				if (this.selectedPosition != -1) {
					notifyItemChanged(this.selectedPosition);
				}
				Button alipayButton = (Button) PurchaseActivity.this.findCachedViewById(ViewIds.alipayButton);
				alipayButton.setEnabled(this.selectedPosition != -1);
			}
		}

		@NotNull
		public final List<ProductIO> getProductItems() {
			return this.productItems;
		}

		public final void setProductItems(@NotNull List<ProductIO> value) {
			// The reset notifies the old row while the old list is still in place;
			// notifyDataSetChanged then redraws every row from the new list.
			this.setSelectedPosition(-1);
			this.productItems = value;
			PurchaseActivity.this.adapter.notifyDataSetChanged();
		}

		public PurchaseItemAdapter() {
			this.selectedPosition = -1;
			this.productItems = (List)(new ArrayList());
		}

		public final class ProductItemViewHolder extends RecyclerView.ViewHolder {

			public ProductItemViewHolder(@NotNull ViewGroup parent) {
				super(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase, parent, false));
				// A click on the whole row is forwarded to the radio button's own click, so both
				// paths end in the same handling.
				this.itemView.setOnClickListener(new ItemClickListener(0,this));
				AppCompatRadioButton checkbox = (AppCompatRadioButton) this.itemView.findViewById(ViewIds.checkbox);
				checkbox.setOnClickListener(new ItemClickListener(1,this));
			}

			// Lets listeners outside the adapter reach the adapter that owns this holder.
			public final PurchaseItemAdapter getPurchaseItemAdapter() {
				return PurchaseItemAdapter.this;
			}
		}
	}

	public static final class Companion {

		public Companion(DefaultConstructorMarker marker) {
		}
	}
}
