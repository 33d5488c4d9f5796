/*
 * Realm migration that walks the schema forward one version per block. Each block matches a single
 * old version and increments oldVersion, so the following blocks run in order. For example,
 * starting at 2 runs the blocks for 2, 3, 4 and 5 and ends at 6, the version App configures. A
 * database already at 6 matches no block and stays unchanged.
 */
package com.quanobex.dailydo;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DailydoMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.getSchema();

        if(oldVersion == 0){
            // Creates the Widget table keyed by appWidgetId, with an int order field.
            schema.create("Widget")
                    .addField("appWidgetId", int.class, FieldAttribute.PRIMARY_KEY)
                    .addField("order", int.class);
            oldVersion++;
        }

        if(oldVersion == 1){
            // Renaming keeps existing values, and activityName starts empty for existing rows.
            schema.get("DockShortcut")
                    .renameField("appPackageName", "packageName")
                    .addField("activityName", String.class);
            oldVersion++;
        }

        if(oldVersion == 2){
            // Hidden shortcuts are keyed by timestamp and indexed on packageName and activityName.
            schema.create("HiddenShortcut")
                    .addField("timestamp", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("packageName", String.class, FieldAttribute.INDEXED)
                    .addField("activityName", String.class, FieldAttribute.INDEXED);
            oldVersion++;
        }

        if(oldVersion == 3){ // no schema change in this version
            oldVersion++;
        }

        if(oldVersion == 4){
            // Creates CustomIcon with the field already named iconpack.
            schema.create("CustomIcon")
                    .addField("timestamp", long.class, FieldAttribute.PRIMARY_KEY)
                    .addField("packageName", String.class, FieldAttribute.INDEXED)
                    .addField("activityName", String.class, FieldAttribute.INDEXED)
                    .addField("iconpack", String.class)
                    .addField("title", String.class)
                    .addField("drawable", String.class);

            oldVersion++;
        }

        if(oldVersion == 5){
            final RealmObjectSchema realmObjectSchema = schema.get("CustomIcon");
            // Renames only when the old field is present, so tables created at step 4 with
            // iconpack pass through unchanged.
            if(realmObjectSchema.hasField("com/quanobex/iconpack"))
            realmObjectSchema.renameField("com/quanobex/iconpack", "iconpack");
            oldVersion++;
        }
    }
}
