/*
 * Builds the home tab: it requests the banner list and adds a button for each service whose
 * session flag is "true". Taps either open a screen directly or start a dialog chain. Operator
 * pickers read the operators stored in the session, while sender lookups and report fetches post
 * to the server and continue in onResult, which dispatches on the reply code. The report pickers
 * read the lists in DownlineStore, and the dates that fetchReport sets are carried on to the
 * member details screen. Each dialog's item index points back into the list its labels were built
 * from.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.brisania.R;
import com.brisania.activity.CommActivity;
import com.brisania.activity.CreateUsersActivity;
import com.brisania.activity.CreditAndDebitNewActivity;
import com.brisania.activity.DownlineOutDetailsActivity;
import com.brisania.activity.FosReportActivity;
import com.brisania.activity.InsuranceActivity;
import com.brisania.activity.JioBookingActivity;
import com.brisania.activity.LandlineActivity;
import com.brisania.activity.OutActivity;
import com.brisania.activity.WaterBillActivity;
import com.brisania.activity.WinnerActivity;
import com.brisania.eko.activity.TransferActivity;
import com.brisania.ipaydmr.activity.IPayCreateSenderActivity;
import com.brisania.ipaydmr.activity.IPayCreateSenderIsVerifiedActivity;
import com.brisania.ipaydmr.activity.IPayTabsActivity;
import com.brisania.plan.activity.PlanActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The home tab: the server's banners, then a tile for each service screen.
 */
public class HomeFragment extends Fragment implements ResponseListener {

    /**
     * Names this class in the crash-log breadcrumb when building the banner request throws.
     */
    public static final String TAG = HomeFragment.class.getSimpleName();
    public SessionPrefs session;
    public LinearLayout bannerLayout, tileLayout;
    /**
     * Set by fetchReport and passed on by chooseMember, so the details screen uses the same
     * one-year window the member list was fetched for.
     */
    public String fromDate, toDate;

    public static HomeFragment newInstance() {
        return new HomeFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Tiles appear in the order addTile is called below, after the banner request is sent.
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        session = new SessionPrefs(getContext().getApplicationContext());
        bannerLayout = view.findViewById(R.id.banners);
        tileLayout = view.findViewById(R.id.tiles);
        // A failure while building or sending the banner request is logged, and the tiles are
        // still added.
        try {
            Map<String, String> params = new HashMap<>();
            params.put(session.getApiParam(), session.getApiToken());
            params.put(session.getFormatParam(), session.getJsonFileParam());
            // The banner reply returns to onResult with code 899.
            BannerLoader.getInstance(getContext().getApplicationContext()).sendBannerRequest(this,
                    session.getDomain() + session.getV5() + session.getUserGetSlider(), params);
        } catch (Exception e) {
            CrashLogger.getInstance().log(TAG);
            CrashLogger.getInstance().recordException(e);
        }
        // Bill tiles first ask which operator of that service type to pay.
        addTile(AppConstants.LANDLINE_BILL_PAY_LABEL, session.getLandline(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseOperator("LANDLINE", LandlineActivity.class);
            }
        });
        addTile(AppConstants.WATER_BILL_PAY_LABEL, session.getWaterBill(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseOperator("WATER", WaterBillActivity.class);
            }
        });
        addTile(AppConstants.INSURANCE_PAYMENTS_LABEL, session.getInsurance(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                chooseOperator("INSURANCE", InsuranceActivity.class);
            }
        });
        addTile(AppConstants.JIO_PHONE_BOOKING_LABEL, session.getJioBooking(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), JioBookingActivity.class));
            }
        });
        // Tiles given the literal "true" always show; the others depend on session flags.
        addTile(AppConstants.ROFFER_LABEL, "true", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                choosePlans();
            }
        });
        addTile(AppConstants.COMMISSION_LABEL, "true", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), CommActivity.class));
            }
        });
        addTile(AppConstants.LABEL_MY_OUTSTANDINGS, "true", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), OutActivity.class));
            }
        });
        addTile(AppConstants.LABEL_DOWNLINE_OUTSTANDINGS, "true", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply code OUT leads on to chooseMember.
                fetchReport(session.getUserOutstandDown());
            }
        });
        addTile(getString(R.string.fos_report), "true", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The reply code USER leads on to chooseUser.
                fetchReport(session.getUserPerson());
            }
        });
        addTile(AppConstants.WINNER_LABEL, "true", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), WinnerActivity.class));
            }
        });
        addTile(AppConstants.ADD_USERS_LABEL, "true", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), CreateUsersActivity.class));
            }
        });
        addTile(AppConstants.CREDIT_DEBIT_LABEL, session.getUserAddFlag(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), CreditAndDebitNewActivity.class));
            }
        });
        addTile(AppConstants.PAYMENT_REQUEST_LABEL, session.getUserPayFlag(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request form takes the place of the home tab in the main screen.
                getActivity().getSupportFragmentManager().beginTransaction()
                        .replace(R.id.rootLayout, new PaymentRequestFragment()).commit();
            }
        });
        // The money-transfer tiles use the server-given service names as label and dialog title;
        // the boolean picks iPay (true) or Eko (false).
        addTile(session.getIpayDmrName(), session.getIpayValue(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askSender(session.getIpayDmrName(), true);
            }
        });
        addTile(session.getEkoName(), session.getImpsEko(), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                askSender(session.getEkoName(), false);
            }
        });
        return view;
    }

    /**
     * Asks for the money-transfer sender's mobile, then looks the sender up: on iPay the remitter
     * ("REMITTER", or "RNF" when there is none), on Eko their recipients ("RECIPIENTS").
     */
    public final void askSender(String title, final boolean ipay) {
        final EditText mobileInput = new EditText(getContext());
        // The phone input type brings up a numeric keypad.
        mobileInput.setInputType(InputType.TYPE_CLASS_PHONE);
        mobileInput.setHint(R.string.hint_mobile);
        new AlertDialog.Builder(getContext()).setTitle(title).setView(mobileInput)
                .setPositiveButton(R.string.Continue, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Only trimmed; the mobile is not checked here before it is sent.
                        String mobile = mobileInput.getText().toString().trim();
                        Map<String, String> params = new HashMap<>();
                        params.put(session.getApiParam(), session.getApiToken());
                        params.put(session.getFormatParam(), session.getJsonFileParam());
                        String url;
                        // The mobile is stored in the session as that service's customer id, and
                        // sent under that service's parameter name to its endpoint.
                        if (ipay) {
                            session.setIpayCustomerId(mobile);
                            params.put(session.getIpayMobile(), mobile);
                            url = session.getDomain() + session.getIpayWs() + session.getIpayRemitterDetails();
                        } else {
                            session.setCustomerId(mobile);
                            params.put(session.getMobileNumberParam(), mobile);
                            url = session.getDomain() + session.getEkoWs() + session.getEkoGetAllRecipients();
                        }
                        // HomeFragment.this is needed because inside the click listener, this
                        // refers to the listener.
                        ApiRequester.getInstance(getContext()).post(HomeFragment.this, url, params);
                    }
                }).show();
    }

    /** The Eko recipient to pay, then the transfer screen for them. */
    public final void chooseRecipient() {
        // Labels are built in DownlineStore.beneficiaries order, so the tapped index names the
        // same beneficiary; a nickname A at bank B shows as "A (B)".
        String[] names = new String[DownlineStore.beneficiaries.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = DownlineStore.beneficiaries.get(i).getNickname() + " (" + DownlineStore.beneficiaries.get(i).getBankName() + ")";
        }
        new AlertDialog.Builder(getContext()).setTitle(session.getEkoName())
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Beneficiary recipient = DownlineStore.beneficiaries.get(which);
                        Intent intent = new Intent(getContext(), TransferActivity.class);
                        intent.putExtra(AppConstants.ID_KEY, recipient.getId());
                        intent.putExtra(AppConstants.BANK_KEY, recipient.getBankName());
                        intent.putExtra(AppConstants.ACCOUNT_NAME_KEY, recipient.getNickname());
                        intent.putExtra(AppConstants.ACCOUNT_NUMBER_KEY, recipient.getAccountNumber());
                        intent.putExtra(AppConstants.IFSC_KEY_TWO, recipient.getIfsc());
                        // The Eko customer code is read from the field, since Beneficiary has no
                        // getter for it.
                        intent.putExtra(AppConstants.CUSTOMER_KEY, recipient.code);
                        startActivity(intent);
                    }
                }).show();
    }

    /**
     * Asks for a list that a tile picks from: the downline's outstanding members ("OUT") or the
     * downline users ("USER"), for the past year.
     */
    public final void fetchReport(String path) {
        // toDate is today and fromDate one year earlier, both in AppConstants.DATE_FORMAT_YMD,
        // kept in the fields for chooseMember.
        SimpleDateFormat format = new SimpleDateFormat(AppConstants.DATE_FORMAT_YMD);
        Calendar calendar = Calendar.getInstance();
        toDate = format.format(calendar.getTime());
        calendar.add(Calendar.YEAR, -1);
        fromDate = format.format(calendar.getTime());
        Map<String, String> params = new HashMap<>();
        params.put(session.getApiParam(), session.getApiToken());
        params.put(session.getDateOneParam(), fromDate);
        params.put(session.getDateTwoParam(), toDate);
        params.put(session.getFormatParam(), session.getJsonFileParam());
        // The path picks the report, and its reply code arrives in onResult.
        ApiRequester.getInstance(getContext()).post(this, session.getDomain() + session.getV5() + path, params);
    }

    /** A tile for a service screen, shown when the session's flag for it is "true". */
    public final void addTile(String label, String enabled, View.OnClickListener action) {
        // Exact, case-sensitive match, so a flag such as "True" or "1" hides the tile.
        if (enabled.equals("true")) {
            Button tile = new Button(getContext());
            tile.setText(label);
            tile.setOnClickListener(action);
            tileLayout.addView(tile);
        }
    }

    /** The stored operators of the given service types, as the balance refresh received them. */
    public final List<OperatorItem> operators(String... types) {
        // The outer loop runs over the stored operators, so the result keeps their stored order
        // rather than the order of types; for ("MOBILE", "DTH"), each MOBILE or DTH operator is
        // kept once, in session order.
        List<OperatorItem> operators = new ArrayList<>();
        for (OperatorItem operator : session.getOperators()) {
            for (String type : types) {
                if (operator.type.equals(type)) {
                    operators.add(operator);
                }
            }
        }
        return operators;
    }

    public final String[] names(List<OperatorItem> operators) {
        // Labels follow the order of operators, so a dialog index maps straight back into that
        // list.
        String[] names = new String[operators.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = operators.get(i).name;
        }
        return names;
    }

    /** Asks which of the server's operators to pay, then opens the bill screen for it. */
    public final void chooseOperator(String type, final Class<?> screen) {
        // With no operator of this type, the dialog still opens, showing no items.
        final List<OperatorItem> operators = operators(type);
        new AlertDialog.Builder(getContext()).setTitle(R.string.select_operator)
                .setItems(names(operators), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        OperatorItem operator = operators.get(which);
                        Intent intent = new Intent(getContext(), screen);
                        intent.putExtra(AppConstants.TYPE_KEY, operator.type);
                        intent.putExtra(AppConstants.OPCODE_KEY, operator.code);
                        intent.putExtra(AppConstants.OPNAME_KEY, operator.name);
                        // The icon value is prefixed with the session domain before being passed
                        // to the bill screen.
                        intent.putExtra(AppConstants.OPICON_KEY, session.getDomain() + operator.icon);
                        startActivity(intent);
                    }
                }).show();
    }

    /** Asks for a mobile or DTH operator and a number, then opens that number's plans. */
    public final void choosePlans() {
        // Only MOBILE and DTH operators are offered for plans.
        final List<OperatorItem> operators = operators("MOBILE", "DTH");
        new AlertDialog.Builder(getContext()).setTitle(R.string.select_operator)
                .setItems(names(operators), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        askNumber(operators.get(which));
                    }
                }).show();
    }

    public final void askNumber(final OperatorItem operator) {
        final EditText numberInput = new EditText(getContext());
        numberInput.setInputType(InputType.TYPE_CLASS_PHONE);
        numberInput.setHint(R.string.hint_number);
        // One listener serves both buttons; which tells them apart.
        DialogInterface.OnClickListener open = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String number = numberInput.getText().toString().trim();
                // An empty number only shows a toast; the dialog still closes, since builder
                // buttons dismiss it after the click.
                if (number.isEmpty()) {
                    Toast.makeText(getContext(), R.string.err_msg_number, Toast.LENGTH_LONG).show();
                    return;
                }
                Intent intent = new Intent(getContext(), PlanActivity.class);
                // DTH operators get the DTH label; every other one, here MOBILE, gets the prepaid
                // label.
                intent.putExtra(AppConstants.TYPE_KEY, operator.type.equals("DTH") ? AppConstants.DTH_LABEL : AppConstants.PREPAID_LABEL);
                intent.putExtra(AppConstants.MPLAN_NO_KEY, number);
                intent.putExtra(AppConstants.MPLAN_OP_KEY, operator.code);
                intent.putExtra(AppConstants.MPLAN_CIRCLE_KEY, session.getMplanCircle());
                // The neutral button asks for R-offer plans, and the positive button for simple
                // plans.
                intent.putExtra(AppConstants.PLAN_KIND, which == DialogInterface.BUTTON_NEUTRAL ? AppConstants.ROFFER_VALUE : AppConstants.SIMPLE_VALUE);
                startActivity(intent);
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setTitle(operator.name).setView(numberInput)
                .setPositiveButton(operator.type.equals("DTH") ? R.string.plan_dth : R.string.plan_simple, open);
        // Only mobile operators get the R-offer button, so a DTH number always opens simple plans.
        if (operator.type.equals("MOBILE")) {
            builder.setNeutralButton(R.string.plan_roffer, open);
        }
        builder.show();
    }

    /** The downline member to see, then their outstanding details for the same dates. */
    public final void chooseMember() {
        // Rows follow DownlineStore.members order, so the index passed as P points back into that
        // list.
        String[] names = new String[DownlineStore.members.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = DownlineStore.members.get(i).getName();
        }
        new AlertDialog.Builder(getContext()).setTitle(AppConstants.LABEL_DOWNLINE_OUTSTANDINGS)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getContext(), DownlineOutDetailsActivity.class);
                        intent.putExtra("P", which);
                        intent.putExtra(session.getDateOneParam(), fromDate);
                        intent.putExtra(session.getDateTwoParam(), toDate);
                        startActivity(intent);
                    }
                }).show();
    }

    /** The downline user whose FOS report to open. */
    public final void chooseUser() {
        String[] names = new String[DownlineStore.downlineUsers.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = DownlineStore.downlineUsers.get(i).name;
        }
        new AlertDialog.Builder(getContext()).setTitle(R.string.fos_report)
                .setItems(names, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The chosen username goes to the session, where the FOS report pages read
                        // it with getSelectUsername.
                        session.setSelectUsername(DownlineStore.downlineUsers.get(which).getUsername());
                        startActivity(new Intent(getContext(), FosReportActivity.class));
                    }
                }).show();
    }

    @Override
    public void onResult(String code, String message) {
        // A reply may arrive after the view is destroyed; it is then ignored.
        if (getView() == null) {
            return;
        } else if (code.equals("OUT")) {
            chooseMember();
        } else if (code.equals("USER")) {
            chooseUser();
        } else if (code.equals("REMITTER")) {
            // When a remitter is found, a verified one ("1") goes to the tabs screen and any other
            // to the verification screen.
            startActivity(new Intent(getContext(), session.getIpayIsVerified().equals("1") ? IPayTabsActivity.class
                    : IPayCreateSenderIsVerifiedActivity.class));
        } else if (code.equals("RNF")) {
            // When no remitter is found, the sender-creation screen opens.
            startActivity(new Intent(getContext(), IPayCreateSenderActivity.class));
        } else if (code.equals("RECIPIENTS")) {
            chooseRecipient();
        } else if (code.equals("ERROR") || code.equals("FAILED") || code.equals("NOUSER")) {
            // These codes show the server's message as a toast.
            Toast.makeText(getContext(), message, Toast.LENGTH_LONG).show();
        } else if (code.equals("899")) {
            // DownlineStore.banners holds the new list; a view that is gone by then is left alone.
            bannerLayout.removeAllViews();
            // One ImageView is added per banner, in list order.
            for (Banner banner : DownlineStore.banners) {
                ImageView image = new ImageView(getContext());
                image.setAdjustViewBounds(true);
                // The image URL also serves as the image's content description.
                image.setContentDescription(banner.imageUrl);
                bannerLayout.addView(image, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                ImageLoaderHelper.loadImage(image, banner.imageUrl, null);
            }
        }
    }
}
