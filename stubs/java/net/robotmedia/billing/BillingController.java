/* Stand-in for robotmedia billing, not rebuilt. It answers unpaid: billing unsupported, purchases
 * RESULT_BILLING_UNAVAILABLE, no transactions; only a test changes that (setPurchaseResponse, getTransactions). */
package net.robotmedia.billing;

import android.content.Context;

import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

import java.util.ArrayList;
import java.util.List;

public class BillingController {

	public interface IConfiguration {
		byte[] getObfuscationSalt();
		String getPublicKey();
	}

	private static IConfiguration configuration = null;
	private static BillingRequest.ResponseCode purchaseResponse = BillingRequest.ResponseCode.RESULT_BILLING_UNAVAILABLE;
	private static final List<AbstractBillingObserver> observers = new ArrayList<>();
	private static final List<Transaction> transactions = new ArrayList<>();

	public static void setDebug(boolean debug) {
	}

	public static void setConfiguration(IConfiguration config) {
		configuration = config;
	}

	public static IConfiguration getConfiguration() {
		return configuration;
	}

	public static void registerObserver(AbstractBillingObserver observer) {
		observers.add(observer);
	}

	public static void unregisterObserver(AbstractBillingObserver observer) {
		observers.remove(observer);
	}

	/**
	 * Always reports unsupported, synchronously, without asking the billing service as the library
	 * does.
	 */
	public static void checkBillingSupported(Context context) {
		for (AbstractBillingObserver observer : observers) {
			observer.onBillingChecked(false);
		}
	}

	public static void checkSubscriptionSupported(Context context) {
		for (AbstractBillingObserver observer : observers) {
			observer.onSubscriptionChecked(false);
		}
	}

	/**
	 * Answers every observer at once with the fixed response instead of starting a purchase.
	 */
	public static void requestPurchase(Context context, String itemId) {
		for (AbstractBillingObserver observer : observers) {
			observer.onRequestPurchaseResponse(itemId, purchaseResponse);
		}
	}

	public static void restoreTransactions(Context context) {
		for (Transaction transaction : transactions) {
			for (AbstractBillingObserver observer : observers) {
				observer.onPurchaseStateChanged(transaction.productId, transaction.purchaseState);
			}
		}
	}

	/**
	 * Ignores the context and returns the live list that restore replays.
	 */
	public static List<Transaction> getTransactions(Context context) {
		return transactions;
	}

	/** For tests only. */
	public static void setPurchaseResponse(BillingRequest.ResponseCode response) {
		purchaseResponse = response;
	}
}
