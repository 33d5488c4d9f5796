package com.quanobex.dailydo;

import io.realm.DynamicRealm;
import io.realm.FieldAttribute;
import io.realm.RealmMigration;
import io.realm.RealmObjectSchema;
import io.realm.RealmSchema;

public class DailydoMigration implements RealmMigration {
    @Override
    public void migrate(DynamicRealm realm, long oldVersion, long newVersion) {
        RealmSchema schema = realm.m();

        if(oldVersion == 0){
            schema.b("Widget")
                    .b("appWidgetId", int.class, FieldAttribute.PRIMARY_KEY)
                    .b("order", int.class);
            oldVersion++;
        }

        if(oldVersion == 1){
            schema.a("DockShortcut")
                    .b("appPackageName", "packageName")
                    .b("activityName", String.class);
            oldVersion++;
        }

        if(oldVersion == 2){
            schema.b("HiddenShortcut")
                    .b("timestamp", long.class, FieldAttribute.PRIMARY_KEY)
                    .b("packageName", String.class, FieldAttribute.INDEXED)
                    .b("activityName", String.class, FieldAttribute.INDEXED);
            oldVersion++;
        }

        // Still needed so that version 3 advances into the step for 4.
        if(oldVersion == 3){ // no schema change in this version
            oldVersion++;
        }

        if(oldVersion == 4){
            schema.b("CustomIcon")
                    .b("timestamp", long.class, FieldAttribute.PRIMARY_KEY)
                    .b("packageName", String.class, FieldAttribute.INDEXED)
                    .b("activityName", String.class, FieldAttribute.INDEXED)
                    .b("iconpack", String.class)
                    .b("title", String.class)
                    .b("drawable", String.class);

            oldVersion++;
        }

        // The rename runs only when the old field exists, so stores that already have the new name
        // pass through unchanged.
        if(oldVersion == 5){
            final RealmObjectSchema realmObjectSchema = schema.a("CustomIcon");
            if(realmObjectSchema.a("com/quanobex/iconpack"))
            realmObjectSchema.b("com/quanobex/iconpack", "iconpack");
            oldVersion++;
        }
    }
}
