/*
 * One Observer class shared by two screens, chosen by kind: kind 0 hands each StorageMeta value
 * and the held ColorStateList to CloudServiceFragment.updateStorageInfo, and any other kind
 * animates the article count view of a SummaryActivity.
 */
package app.sync;

import android.content.res.ColorStateList;

import androidx.lifecycle.Observer;

import com.daasuu.cat.CountAnimationTextView;

import java.text.DecimalFormat;

import net.idik.timo.R;
import net.idik.timo.repository.net.model.StorageMeta;
import net.idik.timo.ui.profile.cloudservice.CloudServiceFragment;
import net.idik.timo.ui.profile.summary.SummaryActivity;

public final class ConsumerAdapter implements Observer {

	public final Object target;
	public final Object argument;
	/**
	 * Selects the onChanged branch; target and argument must match the types that branch casts to,
	 * or the first change throws ClassCastException.
	 */
	public final int kind;

	public ConsumerAdapter(Object target, Object argument, int kind) {
		this.kind = kind;
		this.target = target;
		this.argument = argument;
	}

	@Override
	public final void onChanged(Object value) {
		switch (kind) {
			case 0: {
				CloudServiceFragment.updateStorageInfo(
						(CloudServiceFragment) target,
						(ColorStateList) argument,
						(StorageMeta) value);
				return;
			}
			default: {
				SummaryActivity activity = (SummaryActivity) target;
				DecimalFormat format = (DecimalFormat) argument;
				Integer count = (Integer) value;
				CountAnimationTextView view = (CountAnimationTextView) activity.findCachedViewById(R.id.articleCountInfoTextView);
				view.setDecimalFormat(format);
				// Each new value restarts from 0, so a count of 12 animates from 0 to 12, not from
				// the previous count.
				view.countAnimation(0, count);
				return;
			}
		}
	}

}
