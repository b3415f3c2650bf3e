package com.valsator.translator.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.PendingPurchasesParams;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.valsator.translator.R;
import com.valsator.translator.utils.Helper;
import com.valsator.translator.utils.MySetting;

import java.util.Collections;
import java.util.List;

/**
 * The upgrade offer. From the splash it goes on to MainActivity; opened with the extra "id" = true
 * it only returns.
 */
public class TrialActivity extends AppCompatActivity implements View.OnClickListener, PurchasesUpdatedListener {
    BillingClient billingClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_trial);
        Helper.setColorStatusBar(this, R.color.status_bar);
        findViewById(R.id.btSubscribeTrial).setOnClickListener(this);
        findViewById(R.id.btContinueTrial).setOnClickListener(this);
        billingClient = BillingClient.newBuilder(this).setListener(this)
                .enablePendingPurchases(PendingPurchasesParams.newBuilder().enableOneTimeProducts().build())
                .build();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btSubscribeTrial:
                subscribe();
                break;
            case R.id.btContinueTrial:
                goOn();
                break;
        }
    }

    private void subscribe() {
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult result) {
                if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
                    showBillingUnavailable();
                    return;
                }
                QueryProductDetailsParams params = QueryProductDetailsParams.newBuilder().setProductList(Collections.singletonList(
                        QueryProductDetailsParams.Product.newBuilder().setProductId(getString(R.string.SUBSCRIPTION_ID))
                                .setProductType(BillingClient.ProductType.SUBS).build())).build();
                billingClient.queryProductDetailsAsync(params, new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult result, List<ProductDetails> list) {
                        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK || list.isEmpty()
                                || list.get(0).getSubscriptionOfferDetails() == null) {
                            showBillingUnavailable();
                            return;
                        }
                        ProductDetails details = list.get(0);
                        BillingFlowParams flowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(
                                BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(details)
                                        .setOfferToken(details.getSubscriptionOfferDetails().get(0).getOfferToken()).build())).build();
                        billingClient.launchBillingFlow(TrialActivity.this, flowParams);
                    }
                });
            }

            @Override
            public void onBillingServiceDisconnected() {
            }
        });
    }

    private void showBillingUnavailable() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(TrialActivity.this, R.string.billing_unavailable, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                if (purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                    MySetting.putSubscription(this, true);
                    goOn();
                }
            }
        }
    }

    private void goOn() {
        if (!getIntent().getBooleanExtra("id", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        billingClient.endConnection();
    }
}
