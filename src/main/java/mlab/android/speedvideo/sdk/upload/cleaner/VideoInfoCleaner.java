/*
 * Runs every instance String field of VideoInfoNew through DataFormatter.format by reflection, so
 * null becomes "" and separators become spaces before export. Only fields declared in VideoInfoNew
 * itself are visited; static, final and non-String fields are skipped.
 */
package mlab.android.speedvideo.sdk.upload.cleaner;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

import mlab.android.speedvideo.sdk.upload.VideoInfoNew;
import mlab.android.speedvideo.sdk.util.DataFormatter;

/**
 * Makes a record ready for export: every text field gets DataFormatter's form (no null, no
 * separators, trimmed); numbers are left as they are.
 */
public class VideoInfoCleaner {
    public static void clean(VideoInfoNew videoInfo) {
        if (videoInfo == null) {
            return;
        }
        for (Field field : VideoInfoNew.class.getDeclaredFields()) {
            if (field.getType() != String.class || Modifier.isStatic(field.getModifiers())
                    || Modifier.isFinal(field.getModifiers())) {
                continue;
            }
            try {
                // Lets private fields be read and written; " a,b\n", for example, is stored back
                // as "a b".
                field.setAccessible(true);
                field.set(videoInfo, DataFormatter.format((String) field.get(videoInfo)));
            } catch (IllegalAccessException e) {
                // a field that cannot be written keeps its value
            }
        }
    }
}
