/*
 * Reacts to a picked list of album files by starting a square WebP crop of one chosen file. The
 * result goes back to the profile fragment under request code 12821.
 */
package app.ui.crop;

import ac.i_2;

import android.graphics.Bitmap;
import android.net.Uri;

import androidx.fragment.app.Fragment;

import app.util4.AppUtils2;

import com.umeng.umzid.R;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;

import lc.m_2;

public final class ImageCropCallback implements w9.a_2
{
    public final ProfileFragment fragment;

    public ImageCropCallback(ProfileFragment profileFragment)
    {
        this.fragment = profileFragment;
    }

    @Override
    public final void ʼ(Object obj)
    {
        Fragment fragment = this.fragment;

        ArrayList arrayList = (ArrayList) obj;
        m_2.ʿ(fragment, "this$0");
        m_2.ʿ(arrayList, "result");

        // When i_2.ˋ yields null, nothing else runs and no crop is started.
        com.yanzhenjie.album.AlbumFile mediaItem = (com.yanzhenjie.album.AlbumFile) i_2.ˋ(arrayList, 0);
        if (mediaItem != null)
        {
            // The name joins the app name string, an underscore, the current time in milliseconds
            // and ".webp", so crops made at different milliseconds get different names.
            Uri imageTempFile = Uri.fromFile(AppUtils2.getTempFile(com.google.firebase.a_2.ˊ(R.string.app_name) + "_" + new Date().getTime()
                    + ".webp"));
            UCrop fromFile = UCrop.of(Uri.fromFile(new File(mediaItem.getPath())), imageTempFile);
            UCrop.Options profile = new UCrop.Options();
            profile.setCompressionFormat(Bitmap.CompressFormat.WEBP);
            // requireActivity throws if the fragment is not attached; the crop is square and
            // limited to at most 800 by 800 pixels.
            fromFile.withOptions(profile).withAspectRatio(1.0F, 1.0F).withMaxResultSize(800, 800).start(fragment.requireActivity(), fragment, 12821);
        }

    }
}
