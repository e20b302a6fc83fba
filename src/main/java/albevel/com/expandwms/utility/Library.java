package albevel.com.expandwms.utility;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import albevel.com.expandwms.R;
import albevel.com.expandwms.listener.OnDialogClickListener;

import java.net.URL;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * <h1>This is the utility class</h1>
 * <p>
 * This class consists various static methods for utility purposes
 */
public class Library {

    /**
     * Returns true only when the string is non-empty and java.net.URL accepts it, which needs a
     * known protocol such as http. A null input throws inside the try and returns false.
     */
    public static boolean validateURL(String url) {

        try {
            // An empty string never reaches the URL constructor and falls through to false.
            if (!url.isEmpty()) {
                new URL(url);
                return true;
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    /**
     * Checks if the input is valid string or not. If the input is not empty and not NULL, returns true
     *
     * @param str string to be checked for validity
     * @return A boolean indicating the result of the validation
     */
    public static boolean isValidStr(String str) {
        return str != null && !str.isEmpty();
    }

    /**
     * Checks if a string is empty or not. If the input is empty or NULL, it returns true.
     *
     * @param input The string to be checked
     * @return A boolean indicating the result the validation
     */
    public static boolean isEmptyString(String input) {
        // Also treats the literal text "null", in any letter case, as empty, which isValidStr does
        // not.
        return input == null || input.isEmpty() || input.toLowerCase().equals("null");
    }

    /**
     * Converts a string into an integer
     *
     * @param input The string to be converted
     * @return The converted integer, or 0 if the input is empty
     */
    public static int stringToInt(String input) {
        // Null or empty gives 0. Any other non-numeric text, including surrounding spaces, throws
        // NumberFormatException.
        return TextUtils.isEmpty(input) ? 0 : Integer.parseInt(input);
    }


    /**
     * Clears text from an edit text view and sets focus on it
     *
     * @param et The edit text
     */
    public static void clearEditText(EditText et) {
        et.setText("");
        et.requestFocus();
    }

    /**
     * Displays a dialog with an image, a title and a message
     *
     * @param context The context in which the Dialog is to be shown
     * @param title The title to be displayed
     * @param message The message to be displayed
     * @param image The image to be displayed
     * @param hasCancelButton A flag indicating whether there is a cancel button or not
     * @param onDialogClickListener the click listener
     */
    public static void showDialog(final Context context, String title,
                                  String message, final int image, boolean hasCancelButton,
                                  final OnDialogClickListener onDialogClickListener) {

        final Dialog dialog = new Dialog(context);
        // The no-title feature must be requested before setContentView, or Android throws at
        // runtime.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Back and outside taps are ignored, so only the buttons close this dialog.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_standard_dialog);

        ImageView iv = dialog.findViewById(R.id.iv_icon);
        Button btnOK = dialog.findViewById(R.id.dialog_ok);
        Button btnCancel = dialog.findViewById(R.id.dialog_cancel);
        TextView tvTitle = dialog.findViewById(R.id.tv_header);
        TextView tvMessage = dialog.findViewById(R.id.tv_dialog_msg);

        iv.setBackgroundResource(image);
        tvTitle.setText(title);
        tvMessage.setText(message);
        if (hasCancelButton)
            btnCancel.setVisibility(View.VISIBLE);
        else
            btnCancel.setVisibility(View.INVISIBLE);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs. The listener must be non-null, or
                // the click throws.
                dialog.dismiss();
                onDialogClickListener.onOkClick(v);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel() also fires any cancel listener set on the dialog, unlike dismiss().
                dialog.cancel();
                onDialogClickListener.onCancelClick(v);
            }
        });

        dialog.show();
    }

    /**
     * Show a simple dialog containing an icon, a title and a message
     *
     * @param context The context in which to show the dialog
     * @param title The title to be displayed
     * @param message The message to be displayed
     * @param image The image to be displayed
     */
    public static void showSimpleDialog(final Context context, String title, String message, final int image) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.layout_simple_dialog);

        ImageView iv = dialog.findViewById(R.id.iv_icon);
        Button btnOK = dialog.findViewById(R.id.dialog_ok);
        TextView tvTitle = dialog.findViewById(R.id.tv_header);
        TextView tvMessage = dialog.findViewById(R.id.tv_dialog_msg);

        iv.setBackgroundResource(image);
        tvTitle.setText(title);
        tvMessage.setText(message);

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.show();

    }


    /**
     * Formats the current time with the given pattern. An invalid or null pattern returns null
     * instead of throwing.
     */
    public static String getFormattedDate(String pattern){
        try {
            Date date = new Date();

            SimpleDateFormat simpledateformat = new SimpleDateFormat(pattern);
            return simpledateformat.format(date);
        } catch (Exception e) {
            return null;
        }

    }

    public static String getText(EditText et) {
        // Leading and trailing whitespace is dropped, so input of only spaces gives "".
        return et.getText().toString().trim();
    }
    /**
     * This method converts a date string into a string representation
     * mentioning the day of the week
     *
     * @param dateString date to be converted
     * @return A string with day
     */
    public static String getDateWithDay(String dateString, String oldFormat, String newFormat) throws ParseException {
        // The result is the date in newFormat, then ", ", then a three-letter day such as "Mon".
        Date date = new SimpleDateFormat(oldFormat).parse(dateString);
        return new StringBuilder().append(getDate(newFormat,date)).append(", ").append(getDay(date)).toString();
    }

    /**
     * Returns null when the string does not match oldFormat. The parse error is printed and not
     * rethrown.
     */
    public static Date convertDate(String dateString, String oldFormat){
        SimpleDateFormat simpledateformat = new SimpleDateFormat(oldFormat);
        Date date = null;
        try {
            date = simpledateformat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String getDate(String format,Date date){
        SimpleDateFormat simpledateformat = new SimpleDateFormat(format);
        return simpledateformat.format(date);
    }

    public static String getDay(Date date){
        String day;

        Calendar calendar;
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Day names are fixed English abbreviations whatever the device locale. DAY_OF_WEEK is
        // always 1 to 7, so the default branch is not reached.
        switch(calendar.get(Calendar.DAY_OF_WEEK)) {
            case  Calendar.SUNDAY : day = "Sun";
                break;
            case  Calendar.MONDAY : day = "Mon";
                break;
            case  Calendar.TUESDAY : day = "Tue";
                break;
            case  Calendar.WEDNESDAY : day = "Wed";
                break;
            case  Calendar.THURSDAY : day = "Thu";
                break;
            case  Calendar.FRIDAY : day = "Fri";
                break;
            case  Calendar.SATURDAY : day = "Sat";
                break;
            default : day = "";
                break;
        }
        return day;
    }

    /**
     * this method creates a globally unique key
     * @param transactionNo transaction number
     * @return A globally unique key
     */
    public static String getGUID(String transactionNo)
    {
        String guid="";

        Date date = new Date();
        // The pattern "SS" prints milliseconds with at least two digits, so this value has 14 or
        // 15 digits.
        Long timeMillis = Long.parseLong(new SimpleDateFormat("yyMMddHHmmssSS").format(date));
        // Appends three digits ending in 1. For example, 12345678901234 becomes 12345678901234001
        // after the transaction number, and this still fits in a long.
        guid = transactionNo + Long.valueOf((timeMillis * 1000L) + (1L)).toString();

        return guid;
    }
}
