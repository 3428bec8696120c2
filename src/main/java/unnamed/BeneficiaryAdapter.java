/*
 * Backs a sticky-header list of beneficiary rows. getView binds each row and tags its validate,
 * transfer and delete buttons with the row position, and onClick reads that tag to act on the
 * shown row. Validate asks for confirmation and opens the OTP screen with the delete flag "false".
 * Transfer opens the transfer screen with the row's details. Delete asks for confirmation, stores
 * the id in selectedBeneficiaryId and posts a removal request with this adapter as listener, and
 * onResult then opens the OTP screen with the delete flag "true". Each screen change casts the
 * context to an Activity and finishes it.
 */
package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.brisania.R;
import com.brisania.ipaydmr.activity.IPayOTPActivity;
import com.brisania.ipaydmr.activity.IPayTransferActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import cn.pedant.SweetAlert.SweetAlertDialog;
import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

/**
 * Implements ResponseListener itself, so the removal request it posts reports back to its own
 * onResult.
 */
public class BeneficiaryAdapter extends BaseAdapter implements StickyListHeadersAdapter, View.OnClickListener, ResponseListener {

    public static final String TAG = BeneficiaryAdapter.class.getSimpleName();

    /**
     * Set when a delete is confirmed and read again in onResult to build the OTP intent, so it
     * holds only the last confirmed delete.
     */
    public String selectedBeneficiaryId = "";
    public String pendingId = "";

    public final Context context;
    public LayoutInflater inflater;
    /**
     * The caller's own list, not a copy, so filter's clear and add also change the list the caller
     * holds.
     */
    public List<Beneficiary> beneficiaries;
    /**
     * Copy taken at construction and used as filter's source, so rows added to the caller's list
     * later are never found by filter.
     */
    public List<Beneficiary> originalBeneficiaries = null;
    public List<Beneficiary> snapshotBeneficiaries = null;

    public SessionUpdateListener beneficiaryResultParams;
    public SessionUpdateListener defaultBeneficiaryResultParams;
    public ProgressDialog progressDialog;
    public SessionPrefs sessionPrefs;
    /**
     * Set to this in the constructor and passed to ApiClient.post, so removal responses arrive at
     * onResult.
     */
    public ResponseListener resultListener;


    public BeneficiaryAdapter(Context ctx, List<Beneficiary> beneficiaries, SessionUpdateListener beneficiaryResultParams, SessionUpdateListener defaultBeneficiaryResultParams) {
        this.context = ctx;
        this.beneficiaries = beneficiaries;
        resultListener = this;
        sessionPrefs = new SessionPrefs(ctx);
        this.beneficiaryResultParams = beneficiaryResultParams;
        this.defaultBeneficiaryResultParams = defaultBeneficiaryResultParams;
        progressDialog = new ProgressDialog(ctx);
        // Not cancelable, so the back key cannot close it while a request runs; onResult is what
        // dismisses it.
        progressDialog.setCancelable(false);
        inflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Copied before any filtering, so an empty query can restore the full set even after
        // earlier queries cleared the shown list.
        originalBeneficiaries = new ArrayList<Beneficiary>();
        originalBeneficiaries.addAll(this.beneficiaries);
        snapshotBeneficiaries = new ArrayList<Beneficiary>();
        snapshotBeneficiaries.addAll(this.beneficiaries);
    }


    /**
     * Reports stable ids; an item's id is its position.
     */
    @Override
    public boolean hasStableIds() {
        return true;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // Inflates list_header once per recycled view and binds nothing, so every header looks the
        // same whatever its position.
        HeaderHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context)
                    .inflate(R.layout.list_header, parent, false);
            holder = new HeaderHolder();
            convertView.setTag(holder);
        } else {
            holder = (HeaderHolder) convertView.getTag();
        }
        return convertView;
    }

    // Every block of 100 positions shares one header
    @Override
    public long getHeaderId(int position) {
        // Integer division groups positions: 0 to 99 give id 0, 100 to 199 give id 1, and position
        // 250 gives id 2.
        return position / 100;
    }

    @Override
    public int getCount() {
        return beneficiaries.size();
    }

    @Override
    public Beneficiary getItem(int position) {
        return beneficiaries.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id equals the position, so after filter the same id can refer to a different
        // beneficiary.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        BeneficiaryHolder holder;
        // Views are looked up and click listeners attached only when a new row is inflated.
        // Recycled rows reuse them, because the position travels in each button's tag, not in the
        // listener.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_ipaybenef, parent, false);
            holder = new BeneficiaryHolder();
            holder.nicknameView = (TextView) convertView.findViewById(R.id.nickname);
            holder.activeView = (ImageView) convertView.findViewById(R.id.active);
            holder.bankView = (TextView) convertView.findViewById(R.id.bank);
            holder.ifscView = (TextView) convertView.findViewById(R.id.ifsc);
            holder.accountNumberView = (TextView) convertView.findViewById(R.id.accountnumber);
            holder.validatesView = (TextView) convertView.findViewById(R.id.validates);
            holder.transView = (TextView) convertView.findViewById(R.id.trans);
            holder.deleteView = (TextView) convertView.findViewById(R.id.del);
            holder.validatesView.setOnClickListener(this);
            holder.transView.setOnClickListener(this);
            holder.deleteView.setOnClickListener(this);
            convertView.setTag(holder);

        } else
            holder = (BeneficiaryHolder) convertView.getTag();

        try {
            if (beneficiaries.size() > 0 && beneficiaries != null) {

                holder.nicknameView.setText(beneficiaries.get(position).getNickname());

                // An active status of "1" shows the active mark and transfer action and hides
                // validate. Any other value, or none, does the reverse.
                if ("1".equals(beneficiaries.get(position).getActiveStatus())) {
                    holder.activeView.setVisibility(View.VISIBLE);
                    holder.transView.setVisibility(View.VISIBLE);
                    holder.validatesView.setVisibility(View.GONE);
                } else {
                    holder.activeView.setVisibility(View.GONE);
                    holder.transView.setVisibility(View.GONE);
                    holder.validatesView.setVisibility(View.VISIBLE);
                }
                holder.bankView.setText(beneficiaries.get(position).getBankName());
                holder.ifscView.setText(beneficiaries.get(position).getIfsc());
                holder.accountNumberView.setText(beneficiaries.get(position).getAccountNumber());
                // Tags are rewritten on every bind, so a recycled row's buttons report the
                // position it shows now, not the one it was inflated for.
                holder.validatesView.setTag(position);
                holder.transView.setTag(position);
                holder.deleteView.setTag(position);
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        return convertView;
    }


    /**
     * Rebuilds the shown list from the original rows using a case-insensitive substring match on
     * nickname, bank, IFSC or account number. Each row is added at most once, because continue
     * skips the other checks. An empty query restores every row. A missing field never matches; a
     * null query throws and is only logged.
     */
    public void filter(String query) {
        try {
            // The query and every field are lowercased with the same default locale, so the
            // substring match is case-insensitive.
            String lowerQuery = query.toLowerCase(Locale.getDefault());
            // Safe to clear because filter reads from originalBeneficiaries, never from the list
            // it is rebuilding.
            beneficiaries.clear();
            if (lowerQuery.length() == 0) {
                beneficiaries.addAll(originalBeneficiaries);
            } else {

                for (Beneficiary bc : originalBeneficiaries) {
                    if (bc.getNickname() != null && bc.getNickname().toLowerCase(Locale.getDefault())
                            .contains(lowerQuery)) {
                        beneficiaries.add(bc);
                        continue;
                    }
                    if (bc.getBankName() != null && bc.getBankName().toLowerCase(Locale.getDefault())
                            .contains(lowerQuery)) {
                        beneficiaries.add(bc);
                        continue;
                    }
                    if (bc.getIfsc() != null && bc.getIfsc().toLowerCase(Locale.getDefault())
                            .contains(lowerQuery)) {
                        beneficiaries.add(bc);
                        continue;
                    }
                    if (bc.getAccountNumber() != null && bc.getAccountNumber().toLowerCase(Locale.getDefault())
                            .contains(lowerQuery)) {
                        beneficiaries.add(bc);
                    }
                }
            }
            // Redraws the list once after the rebuild, for both the restore and the search branch.
            notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG + " FILTER");
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Holds no views; it is set as a tag only so getHeaderView can tell a recycled header from a
     * new one.
     */
    public static class HeaderHolder {
    }

    public static class BeneficiaryHolder {
        public TextView nicknameView;
        public ImageView activeView;
        public TextView bankView, ifscView, accountNumberView, validatesView, transView, deleteView;
    }

    /**
     * The isShowing checks make repeated show or dismiss calls harmless.
     */
    public final void dismissProgress() {
        if (progressDialog.isShowing())
            progressDialog.dismiss();
    }

    public final void showProgress() {
        if (!progressDialog.isShowing())
            progressDialog.show();
    }


    @Override
    public void onClick(View v) {
        try {

            // The tag is the position in the shown list at bind time. In the validate and delete
            // cases the beneficiary is looked up only when the user confirms, from the list as it
            // is then.
            final int position = (Integer) v.getTag();
            switch (v.getId()) {

                case R.id.validates:
                    SweetAlertDialog validate = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    validate.setTitleText(context.getResources().getString(R.string.title))
                            .setContentText("Are you sure to active this beneficiary account?")
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                    Intent intent = new Intent(context, IPayOTPActivity.class);
                                    intent.putExtra(AppConstants.BENEFICIARY_ID_KEY, beneficiaries.get(position).getId());
                                    // The string "false" marks the activation path to the OTP
                                    // screen; onResult passes "true" for the delete path.
                                    intent.putExtra(AppConstants.DELETE_FLAG_KEY, "false");
                                    ((Activity) context).startActivity(intent);
                                    ((Activity) context).finish();
                                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                                }
                            })
                            .show();
                    break;
                // Transfer needs no confirmation and passes the row's id, nickname, account
                // number, bank and IFSC to the next screen.
                case R.id.trans:
                    Intent intent = new Intent(context, IPayTransferActivity.class);
                    intent.putExtra(AppConstants.BENCODE_KEY, beneficiaries.get(position).getId());
                    intent.putExtra(AppConstants.ACNAME_KEY, beneficiaries.get(position).getNickname());
                    intent.putExtra(AppConstants.ACNO_KEY, beneficiaries.get(position).getAccountNumber());
                    intent.putExtra(AppConstants.BANK_KEY_ALT, beneficiaries.get(position).getBankName());
                    intent.putExtra(AppConstants.IFSC_KEY_ALT, beneficiaries.get(position).getIfsc());
                    ((Activity) context).startActivity(intent);
                    ((Activity) context).finish();
                    ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
                    break;
                case R.id.del:
                    SweetAlertDialog editalert = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                    editalert.setTitleText(context.getResources().getString(R.string.are))
                            .setContentText(context.getResources().getString(R.string.del))
                            .setCancelText(context.getResources().getString(R.string.no))
                            .setConfirmText(context.getResources().getString(R.string.yes))
                            .setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                }
                            })
                            .setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                                @Override
                                public void onClick(SweetAlertDialog alertDialog) {
                                    alertDialog.dismiss();
                                    // Stored in the field as well as passed on, because onResult
                                    // has only the request id and response text to work with.
                                    selectedBeneficiaryId = beneficiaries.get(position).getId();
                                    requestOtp(selectedBeneficiaryId);
                                }
                            })
                            .show();
                    break;
            }

        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
    }

    /**
     * Posts the removal request only when NetworkUtil reports a connection. Parameter keys and
     * values and the URL parts all come from sessionPrefs, and the URL is domain, then web-service
     * path, then removal path.
     */
    public final void requestOtp(String selectedBeneficiaryId) {
        try {
            boolean isConnected = NetworkUtil.ConnectionChecker.isConnected(context);
            if (isConnected) {
                // The progress dialog opens before the post and stays until onResult dismisses it.
                progressDialog.setMessage(AppConstants.PLEASE_WAIT_MESSAGE);
                showProgress();
                Map<String, String> params = new HashMap();
                params.put(sessionPrefs.getApiParam(), sessionPrefs.getApiToken());
                params.put(sessionPrefs.getIpayRemitterId(), sessionPrefs.getIpayId());
                params.put(sessionPrefs.getIpayBeneId(), selectedBeneficiaryId);
                params.put(sessionPrefs.getFormatParam(), sessionPrefs.getJsonFileParam());
                ApiClient.getInstance(context).post(resultListener, "" + sessionPrefs.getDomain() + sessionPrefs.getIpayWs() + sessionPrefs.getIpayBeneRemove(), params);
            } else {
                // When offline, only a warning is shown; no request is sent and no progress dialog
                // opens.
                SweetAlertDialog dilog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dilog.setTitleText(context.getString(R.string.oops)).setContentText(context.getString(R.string.network_conn)).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);

        }
    }

    /**
     * Built in onResult for the delete path and kept in a field after the activity starts.
     */
    public Intent otpIntent;

    @Override
    public void onResult(String requestId, String responseString) {
        try {
            // Dismissed first so the progress dialog closes on success and on failure alike.
            dismissProgress();
            // Only the request id "SEND" counts as success. Any other id shows responseString as
            // the message and leaves the current screen open.
            if (requestId.equals("SEND")) {
                otpIntent = new Intent(context, IPayOTPActivity.class);
                otpIntent.putExtra(AppConstants.BENEFICIARY_ID_KEY, selectedBeneficiaryId);
                otpIntent.putExtra(AppConstants.DELETE_FLAG_KEY, "true");
                ((Activity) context).startActivity(otpIntent);
                ((Activity) context).finish();
                ((Activity) context).overridePendingTransition(R.anim.slide_right, R.anim.abc_anim);
            } else {
                SweetAlertDialog dilog = new SweetAlertDialog(context, SweetAlertDialog.WARNING_TYPE);
                dilog.setTitleText(context.getString(R.string.oops)).setContentText(responseString).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }

    }

}
