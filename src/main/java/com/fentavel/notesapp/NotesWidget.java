/*
 * For each widget instance, shows the widget text and sets a tap action that opens NotesEditor
 * with no extras, so the tap starts a new note. onEnabled and onDisabled do nothing.
 */
package com.fentavel.notesapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

public class NotesWidget extends AppWidgetProvider {

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager,
                         int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {
            CharSequence widgetText = context.getString(R.string.appwidget_text);
            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notes_widget);
            views.setTextViewText(R.id.appwidget_text, widgetText);
            Intent i = new Intent(context, NotesEditor.class);
            // Request code 0 and no flags are used for every widget id, so all instances share one
            // equivalent PendingIntent.
            PendingIntent pIntent = PendingIntent.getActivity(context, 0, i, 0);
            views.setOnClickPendingIntent(R.id.noteWidget_id, pIntent);
            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onEnabled(Context context) {
    }

    @Override
    public void onDisabled(Context context) {
    }
}
