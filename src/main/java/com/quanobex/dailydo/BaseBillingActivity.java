/*
 * Abstract activity that adds Google Play in-app billing for a single product,
 * "com.quanobex.dailydo.pro", and turns LauncherSettings.Pro on or off from the results. onCreate
 * creates a BillingProcessor only when the billing service is available, and onDestroy releases
 * it. showPurchaseDialog fetches the product listing and starts the purchase when the user
 * confirms. The processor then calls back into onProductPurchased, onPurchaseHistoryRestored or
 * onBillingError, which validate transactions, toggle pro, and log or report outcomes. proSku is
 * the state shared between the dialog and the purchase callback.
 */
package com.quanobex.dailydo;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import com.anjlab.android.iab.v3.BillingProcessor;
import com.anjlab.android.iab.v3.SkuDetails;
import com.anjlab.android.iab.v3.TransactionDetails;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;
import com.crashlytics.android.answers.PurchaseEvent;
import com.quanobex.dailydo.exceptions.BillingException;
import com.quanobex.dailydo.exceptions.ExceptionHandler;
import com.quanobex.dailydo.settings.LauncherSettings;

import java.math.BigDecimal;
import java.util.Currency;

public abstract class BaseBillingActivity extends BaseActivity implements
        BillingProcessor.IBillingHandler {

    /**
     * Null when billing was unavailable in onCreate; billingAvailable records which case applies.
     */
    private BillingProcessor billingProcessor;
    private boolean billingAvailable;


    /**
     * Set only when the dialog's confirm button runs with billing ready, and read by
     * onProductPurchased for price logging.
     */
    private SkuDetails proSku;

    private void disablePro() {
        LauncherSettings.Pro.disable();
    }

    // Re-checks whether the pro item is owned and valid
    @Override
    public void onPurchaseHistoryRestored() {
        // Owned and valid enables pro, owned but invalid or not owned disables it, and owned with
        // null details only reports, leaving pro unchanged.
        if (billingProcessor.isPurchased("com.quanobex.dailydo.pro")) {
            TransactionDetails transactionDetails =
                    billingProcessor.getPurchaseTransactionDetails("com.quanobex.dailydo.pro");

            if (transactionDetails != null) {
                if (billingProcessor.isValidTransactionDetails(transactionDetails)) {
                    enablePro();
                } else {
                    disablePro();
                }
            } else {
                ExceptionHandler.report(new BillingException("Restored Transaction details is null - Google Sync Issue"));
            }
        } else {
            disablePro();
        }
    }

    protected void enablePro() {
        LauncherSettings.Pro.enable();
    }

    @Override
    public void onBillingError(int errorCode, Throwable error) {
        // Every error is logged as a failed purchase before the code is mapped to a label.
        Answers.getInstance().logPurchase(new PurchaseEvent().putItemName("Dailydo Pro").putSuccess(false));
        String err = "unknown";
        switch (errorCode) {
            case 1:
                err = "user cancelled";
                break;
            case 2:
                err = "service unavailable";
                break;
            case 3:
                err = "billing unavailable";
                break;
            case 4:
                err = "item unavailable";
                break;
            case 5:
                err = "developer error";
                break;
            case 6:
                err = "result error";
                break;
            case 7:
                err = "already owned";
                break;
            case 8:
                err = "not owned";
                break;
        }

        // Codes outside 1–8 keep "unknown", e.g. 9 gives "Error Code 9 - unknown", while 1 gives
        // "Error Code 1 - user cancelled".
        String errer = "Error Code " + errorCode + " - " + err;
        ExceptionHandler.report(new BillingException(errer, error));
    }


    /**
     * Nothing runs here; the product listing is fetched later, when the purchase dialog is
     * confirmed.
     */
    @Override
    public void onBillingInitialized() {
    }


    @Override
    public void onProductPurchased(String productId, TransactionDetails details) {
        boolean isValid = billingProcessor.isValidTransactionDetails(details);
        try {

            // Divides the SKU's long price by 1,000,000, e.g. 1990000 becomes 1.99.
            double cost = (Double.valueOf(String.valueOf(proSku.priceLong))) / 1000000;
            Answers.getInstance().logPurchase(new PurchaseEvent().putItemId(productId)
                    .putItemName("Dailydo Pro")
                    .putCustomAttribute("isValid", String.valueOf(isValid))
                    .putCurrency(Currency.getInstance(proSku.currency))
                    .putItemPrice(new BigDecimal(cost))
                    .putSuccess(true));

        } catch (Exception e) {
            ExceptionHandler.report(e);
        }
        // Pro state follows validity only, whether or not the logging above succeeded.
        if (isValid) {
            enablePro();
        } else {
            disablePro();
        }
    }

    public void showPurchaseDialog(boolean isViaVibeCard, String purchaseFeature) {
        android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(this);
        builder.setTitle(R.string.purchase_tile);
        builder.setMessage(R.string.purchase_message);
        builder.setPositiveButton(R.string.purchase_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // billingAvailable is checked first, so billingProcessor is non-null before
                // isInitialized is called.
                if (billingAvailable && billingProcessor.isInitialized()) {

                    proSku = billingProcessor.getPurchaseListingDetails("com.quanobex.dailydo.pro");
                    // With no listing the purchase is not started, and the user gets a "service
                    // unavailable" toast.
                    if (proSku == null) {
                        ExceptionHandler.report(new BillingException("sku is null although processor is initialized"));
                        Toast.makeText(BaseBillingActivity.this, R.string.purchase_service_unavailable, Toast.LENGTH_SHORT).show();
                    } else {
                        billingProcessor.purchase(BaseBillingActivity.this, proSku.productId);
                    }
                    // Logged whether or not the listing was found, with sku_ok recording which
                    // case happened.
                    Answers.getInstance().logCustom(new CustomEvent("Purchase Clicked")
                            .putCustomAttribute("viaFeature", purchaseFeature)
                            .putCustomAttribute("sku_ok", String.valueOf(proSku != null))
                    );
                } else {
                    ExceptionHandler.report(new BillingException("Purchase clicked but not available"));
                    Toast.makeText(BaseBillingActivity.this, R.string.purchase_service_unavailable, Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton(R.string.purchase_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });
        builder.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked on each creation of the activity, so availability can differ between instances.
        billingAvailable = BillingProcessor.isIabServiceAvailable(this);
        if (billingAvailable) {
            billingProcessor = new BillingProcessor(this,
                    "YOUR_LICENSE_KEY",
                    "YOUR_MERCHANT_ID", this);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases only a processor that onCreate actually created.
        if (billingAvailable && billingProcessor != null) {
            billingProcessor.release();
        }
        super.onDestroy();
    }
}
