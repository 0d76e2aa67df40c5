package com.fentavel.notesapp;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

/**
 * Implementation of App Widget functionality.
 */
public class DrawingWidget extends AppWidgetProvider {

    /**
     * Every widget instance gets the same layout and the same click target, which opens
     * HandwriterActivity.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        // There may be multiple widgets active, so update all of them
        for (int appWidgetId : appWidgetIds) {

            CharSequence widgetText = context.getString(R.string.drawwidget_text);
            // Construct the RemoteViews object
            RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.drawing_widget);

            views.setTextViewText(R.id.appwidget_text, widgetText);

            // create pending intent
            Intent i = new Intent(context, HandwriterActivity.class);
            // Request code 0 and an identical intent mean every instance ends up with the same
            // PendingIntent, with the click bound to drawWidget_id.
            PendingIntent pendingIntent = PendingIntent.getActivity(context,0,i,0);
            views.setOnClickPendingIntent(R.id.drawWidget_id,pendingIntent);

            // Instruct the widget manager to update the widget
            appWidgetManager.updateAppWidget(appWidgetId, views);
        }
    }

    @Override
    public void onEnabled(Context context) {
        // Enter relevant functionality for when the first widget is created
    }

    @Override
    public void onDisabled(Context context) {
        // Enter relevant functionality for when the last widget is disabled
    }
}
