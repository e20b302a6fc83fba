/*
 * A bottom sheet where the user edits the API base URL. newInstance stores the current URL in the
 * arguments; onCreate reads it and loadData fills the field with it. The caller must register a
 * listener with addOnUrlSaveClickListener before the sheet is created. Save, reset and back all go
 * through onClick. Save (when the text is valid) and reset pass a URL to the listener, and then
 * all three dismiss the sheet.
 */
package albevel.com.expandwms.activities.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import albevel.com.expandwms.R;
import albevel.com.expandwms.listener.OnUrlSaveClickListener;

public class UrlSetupFragment extends BottomSheetDialogFragment implements View.OnClickListener {


    private TextInputEditText etBaseUrl;
    private TextInputLayout baseUrlLayout;
    private MaterialButton btnSave, btnReset;
    private ImageButton ibBack;

    private String mOldUrl = "";
    private OnUrlSaveClickListener mListener;

    public UrlSetupFragment() {
    }

    /**
     * The current URL travels in the arguments so onCreate can read it back.
     */
    public static UrlSetupFragment newInstance(String oldUrl) {
        UrlSetupFragment fragment = new UrlSetupFragment();
        Bundle args = new Bundle();
        args.putString("OldUrl", oldUrl);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogStyle);
        // The fragment must be created through newInstance, since getArguments is used without a
        // null check.
        mOldUrl = getArguments().getString("OldUrl", "");
        // A sheet that the framework restores has lost its listener, so it closes; the user opens
        // it again.
        if (mListener == null) dismiss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_url_setup, container, false);
        initViews(view);
        createEvents();
        loadData();
        return view;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_save:
                String baseUrl = etBaseUrl.getText().toString().trim();
                if (baseUrl.length() > 0 && !baseUrl.contains(" ")) {
                    // Clears an earlier error hint before the URL is handed on.
                    baseUrlLayout.setHelperText(null);
                    mListener.onSaveClick(baseUrl);
                    dismiss();
                } else {
                    baseUrlLayout.setHelperText("Enter a valid URL");
                }
                break;
            case R.id.btn_reset:
                // Reset sends a fixed default URL to the listener without validation.
                mListener.onSaveClick("https://www.service-host.example:45453/");
                dismiss();
                break;
            case R.id.ib_back:
                dismiss();
                break;
        }
    }

    /**
     * Must be called before the sheet is created, because onCreate dismisses a sheet that has no
     * listener.
     */
    public void addOnUrlSaveClickListener(OnUrlSaveClickListener listener){
        mListener = listener;
    }


    private void initViews(View view) {
        etBaseUrl = view.findViewById(R.id.txt_inp_base_url);
        baseUrlLayout = view.findViewById(R.id.layout_base_url);
        btnSave = view.findViewById(R.id.btn_save);
        btnReset = view.findViewById(R.id.btn_reset);
        ibBack = view.findViewById(R.id.ib_back);
    }

    private void createEvents() {
        btnSave.setOnClickListener(this);
        btnReset.setOnClickListener(this);
        ibBack.setOnClickListener(this);
    }

    private void loadData() {
        // A blank or whitespace-only old URL leaves the field empty.
        if(mOldUrl.trim().length()>0){
            etBaseUrl.setText(mOldUrl);
        }

    }



}
