/*
 * Untitled dialog around a DatePicker that starts on the given date and reports to a listener:
 * Done passes a new Calendar set to the picked year, month and day, while Cancel passes only the
 * dialog.
 */
package com.lantarel.mediterranean;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.DatePicker;

import java.util.Calendar;

public class DatePickerDailog extends Dialog {

	public interface DatePickerListner {
		void OnDoneButton(Dialog datedialog, Calendar c);

		void OnCancelButton(Dialog datedialog);
	}

	public DatePickerDailog(Context ctx, Calendar initial, final DatePickerListner listener) {
		super(ctx);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.date_picker_dailog);
		final DatePicker picker = (DatePicker) findViewById(R.id.datepicker_dailog);
		picker.updateDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DATE));
		findViewById(R.id.datepicker_done).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Calendar c = Calendar.getInstance();
				// Month is 0-based in both DatePicker and Calendar; hour and minute keep the time
				// at which Done was pressed.
				c.set(picker.getYear(), picker.getMonth(), picker.getDayOfMonth());
				// Nothing here dismisses the dialog; the listener receives it so it can close it.
				listener.OnDoneButton(DatePickerDailog.this, c);
			}
		});
		findViewById(R.id.datepicker_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.OnCancelButton(DatePickerDailog.this);
			}
		});
	}
}
