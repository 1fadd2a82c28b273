/*
 * Resolves a picked picture's URI to a file path. Document URIs from the media or downloads
 * providers are first rebuilt as plain content URIs from their document id. Every other URI goes
 * straight to UriPathUtil, which does the actual lookup.
 */
package com.mivaro.mobile.ebuy.member.myebuy.util;

import android.content.ContentUris;
import android.content.Context;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * Turns a picture URI from the gallery or the document picker into a file path.
 */
public class ImagePathUtil {

    private ImagePathUtil() {
    }

    public static String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Only document URIs need the rewrite by provider; other URIs are passed on as they are.
        if (DocumentsContract.isDocumentUri(context, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.providers.media.documents".equals(authority)) {
                // "image:42" names row 42 of the images table
                String[] split = docId.split(":");
                // An id without a colon has no row number to look up, so there is no path.
                if (split.length < 2) {
                    return null;
                }
                Uri content = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, Long.parseLong(split[1]));
                return UriPathUtil.getFilePathFromUri(context, content);
            } else if ("com.android.providers.downloads.documents".equals(authority)) {
                long id;
                try {
                    id = Long.parseLong(docId);
                } catch (NumberFormatException e) {
                    return null;
                }
                Uri content = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), id);
                return UriPathUtil.getFilePathFromUri(context, content);
            }
            // Documents from any other provider are not resolved.
            return null;
        }
        return UriPathUtil.getFilePathFromUri(context, uri);
    }
}
