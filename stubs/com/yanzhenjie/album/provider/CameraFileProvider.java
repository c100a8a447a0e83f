// Stand-in for the Album library's (com.yanzhenjie.album.provider) camera file provider: shares the picker's
// camera files (cache/album/) with the camera app, under the authority <package>.app.file.provider.
package com.yanzhenjie.album.provider;

import androidx.core.content.FileProvider;

public class CameraFileProvider extends FileProvider {
}
