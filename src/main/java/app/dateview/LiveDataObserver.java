/*
 * Applies each LiveData value to one of five targets chosen by kind. Kind 0 sets an article
 * holder's text sizes. Kind 1 shows a wallet's subscription expiry and a remaining-time donut.
 * Kind 2 swaps the fragment in a reset-password activity's container. Kind 3 shows the mobile
 * number in a phone fragment. Any other kind sets a welcome guide's topic adapter. Both the target
 * and the value are cast per kind, so the kind must match the target's type and the type of the
 * observed value.
 */
package app.dateview;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import app.account.phone.NewPhoneFragment;
import app.model2.User;
import app.passcode.HostFragment;
import app.passcode.MobileInputFragment;
import app.passcode.PasscodeInputFragment;
import recommend.RecommendTopicAdapter;

import androidx.recyclerview.widget.RecyclerView;

import com.db.williamchart.view.DonutChartView;

import java.util.Date;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import net.idik.timo.R;
import net.idik.timo.ui.security.data.access.ResetDataAccessPasswordActivity;
import net.idik.timo.ui.welcome.WelcomeTopicGuideActivity;
import subscription.WalletFragment;

public final class LiveDataObserver implements Observer {
   public final int kind;
   public final Object target;

   public LiveDataObserver(Object target, int kind) {
      this.kind = kind;
      this.target = target;
   }

   @Override
   public final void onChanged(Object value) {
      int kind = this.kind;
      // Only kind 1 sets this, and only when an expiry date exists; it stays null otherwise.
      Long expireMillis = null;
      switch(kind) {
      case 0: {
         ArticleViewHolder holder = (ArticleViewHolder) this.target;
         Float textSize = (Float) value;
         // Unit 2 is scaled sp, and the title is always 6 sp larger than the content: a value of
         // 14 gives a 20 sp title and 14 sp content. A null value throws on unboxing.
         Intrinsics.checkNotNullParameter(holder, "this$0");
         ((TextView)holder.itemView.findViewById(R.id.titleTextView)).setTextSize(2, textSize + 6.0F);
         ((TextView)holder.itemView.findViewById(R.id.contentTextView)).setTextSize(2, textSize);
         break;
      }
      case 1: {
         WalletFragment wallet = (WalletFragment)this.target;
         User user = (User)value;
         Intrinsics.checkNotNullParameter(wallet, "this$0");
         TextView expiredTimeView = (TextView)wallet.findViewCached(R.id.expiredTimeInfoTextView);
         Date expireDate = user.getState().getSubscriptionExpiredAt();
         String expireText;
         // With no expiry date, or a null locale string, the label shows "--" after its prefix and
         // line break.
         if (expireDate == null || (expireText = expireDate.toLocaleString()) == null) {
            expireText = "--";
         }
         expiredTimeView.setText(Intrinsics.stringPlus("服务到期时间: \n", expireText));
         Date startDate = user.getState().getSubscriptionStartedAt();
         Long startMillis;
         if (startDate == null) {
            startMillis = null;
         } else {
            startMillis = startDate.getTime();
         }

         // The donut is drawn only when both start and expiry dates exist and differ; equal dates
         // are skipped, which also keeps the divisor below from being zero.
         if (startMillis != null) {
            long start = startMillis;
            Date endDate = user.getState().getSubscriptionExpiredAt();
            if (endDate != null) {
               expireMillis = endDate.getTime();
            }

            if (expireMillis != null) {
               long end = expireMillis;
               if (start != end) {
                  // Remaining part of the service period, on a scale of 1000.
                  float remaining = (float)(end - (new Date()).getTime()) * 1000.0F / (float)(end - start);
                  // A 30-day period with 6 days left gives 6 / 30 * 1000 = 200, so the donut
                  // animates 200 of a 1000 total. After expiry the value goes negative.
                  int donutChart = R.id.donutChart;
                  ((DonutChartView)wallet.findViewCached(donutChart)).setDonutColors(new int[]{Color.parseColor("#10000000"), Color.parseColor("#20000000")});
                  ((DonutChartView)wallet.findViewCached(donutChart)).getAnimation().getDuration();
                  ((DonutChartView)wallet.findViewCached(donutChart)).animate(ac.i_2.ـ(new Float[]{remaining, 1000.0F}));
               }
            }
         }
         break;
      }
      case 2: {
         ResetDataAccessPasswordActivity activity = (ResetDataAccessPasswordActivity)this.target;
         Integer step = (Integer)value;
         int defaultValue = ResetDataAccessPasswordActivity.DEFAULT_VALUE;
         Intrinsics.checkNotNullParameter(activity, "this$0");
         // Steps 0, 1 and 2 map to MobileInputFragment, PasscodeInputFragment and HostFragment.
         // Each replacement is skipped when that fragment already fills the container, so a
         // repeated step does not recreate it. A null or other step changes nothing.
         Fragment current = activity.getSupportFragmentManager().findFragmentById(R.id.container);
         if (step != null && step.intValue() == 0 && !(current instanceof MobileInputFragment)) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            int defaultArg = MobileInputFragment.DEFAULT_ARG;
            boolean withAnimation;
            // The enter animation is requested only when replacing an existing fragment, not when
            // the first fragment goes into an empty container.
            if (current != null) {
               withAnimation = true;
            } else {
               withAnimation = false;
            }

            Fragment fragment = new MobileInputFragment();
            Bundle arguments = new Bundle(1);
            arguments.putBoolean("ARG_WITH_ENTER_TRANSITION_ANIMATION", withAnimation);
            fragment.setArguments(arguments);
            transaction.replace(R.id.container, fragment, (String)null);
            transaction.commit();
         } else if (step != null && step == 1 && !(current instanceof PasscodeInputFragment)) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new PasscodeInputFragment(), (String)null);
            transaction.commit();
         } else if (step != null && step == 2 && !(current instanceof HostFragment)) {
            FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.container, new HostFragment(), (String)null);
            transaction.commit();
         }
         break;
      }
      case 3: {
         NewPhoneFragment phoneFragment = (NewPhoneFragment)this.target;
         String mobile = (String)value;
         int offset = NewPhoneFragment.DEFAULT_OFFSET;
         // The number is shown after a fixed "+86 " country prefix.
         Intrinsics.checkNotNullParameter(phoneFragment, "this$0");
         ((TextView)phoneFragment.findCachedView(R.id.mobileTextView)).setText(Intrinsics.stringPlus("验证码已发送至： +86 ", mobile));
         break;
      }
      default: {
         WelcomeTopicGuideActivity guideActivity = (WelcomeTopicGuideActivity)this.target;
         List topics = (List)value;
         int flags = WelcomeTopicGuideActivity.NO_FLAGS;
         Intrinsics.checkNotNullParameter(guideActivity, "this$0");
         RecyclerView recyclerView = (RecyclerView)guideActivity.findCachedView(R.id.recyclerView);
         // Throws if the emitted list is null. Otherwise each emission installs a new adapter.
         Intrinsics.checkNotNullExpressionValue(topics, "it");
         recyclerView.setAdapter(new RecommendTopicAdapter(topics));
      }
      }

   }
}
