/*
 * Checks the three home screen widgets in one loop over a table. Each widget is created through
 * Robolectric's AppWidgetManager shadow, its label is read, its clickable view is clicked, and the
 * next started activity is compared with the expected one.
 */
package com.fentavel.notesapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAppWidgetManager;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    @Test
    public void eachWidgetShowsItsLabelAndOpensItsScreen() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // The columns are provider, layout, click target id, expected activity and label; the
        // first two widgets share the label Notes.
        Object[][] cases = {
            {AppWidget.class, R.layout.app_widget, R.id.appwidget_id, MainActivity.class, "Notes"},
            {NotesWidget.class, R.layout.notes_widget, R.id.noteWidget_id, NotesEditor.class, "Notes"},
            {DrawingWidget.class, R.layout.drawing_widget, R.id.drawWidget_id, HandwriterActivity.class, "Draw"},
        };
        for (Object[] c : cases) {
            @SuppressWarnings("unchecked")
            int id = widgets.createWidget((Class<? extends AppWidgetProvider>) c[0], (Integer) c[1]);
            View widget = widgets.getViewFor(id);
            assertEquals(c[4], ((TextView) widget.findViewById(R.id.appwidget_text)).getText().toString());
            widget.findViewById((Integer) c[2]).performClick();

            Intent started = shadowOf(app).getNextStartedActivity();
            assertEquals(((Class<?>) c[3]).getName(), started.getComponent().getClassName());
            // No extras are sent, so each screen opens fresh; the editor, for example, then
            // creates a new note rather than editing one.
            assertNull(started.getExtras());
        }
    }
}
