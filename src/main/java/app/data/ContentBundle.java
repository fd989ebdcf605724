/*
 * Holds references to a data source, settings, a content resolver and an item list that travel
 * together. The constructor stores each argument as given, so the list is shared rather than
 * copied.
 */
package app.data;

import android.content.ContentResolver;

import settings.Settings2;

import java.util.ArrayList;
import java.util.List;

public final class ContentBundle {
    public final DataSource source;
    public final Settings2 settings;
    public final ContentResolver resolver;
    public final List items;

    public ContentBundle(ArrayList arrayList, DataSource dataSource, Settings2 settings, ContentResolver contentResolver) {
        this.source = dataSource;
        this.settings = settings;
        this.resolver = contentResolver;
        this.items = arrayList;
    }
}
