/*
 * Adds Google Play game services sign-in and achievements, through a GameHelper, and in-app
 * billing, through BillingController, to the base game activity. onCreate stores the activity as
 * the static instance, builds and sets up the helper, configures billing and registers an observer
 * that forwards to this class's purchase and support handlers. The static sg and iap methods act
 * on that stored instance, so onCreate must have run first. Results go back to the game through
 * the native methods, with purchase results posted to the GL thread. After the first successful
 * sign-in, achievements already unlocked on the server are reported to the game.
 */
package com.welsanex.pfgamekit.googleplay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.google.android.gms.appstate.AppStateClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.games.GamesClient;
import com.google.android.gms.games.achievement.Achievement;
import com.google.android.gms.games.achievement.AchievementBuffer;
import com.google.android.gms.games.achievement.OnAchievementsLoadedListener;
import com.google.android.gms.plus.PlusClient;
import com.welsanex.pfgamekit.PFBaseGameActivity;

import java.util.List;

import net.robotmedia.billing.BillingController;
import net.robotmedia.billing.BillingRequest;
import net.robotmedia.billing.helper.AbstractBillingObserver;
import net.robotmedia.billing.model.Transaction;

public abstract class PFGooglePlayActivity extends PFBaseGameActivity implements GameHelper.GameHelperListener {

	
	/** Clients, used as flags to request services. */
    public static final int CLIENT_GAMES = 0x01;
    public static final int CLIENT_PLUS = 0x02;
    public static final int CLIENT_APPSTATE = 0x04;
    
    /**
     * Bit flags combine with OR; CLIENT_ALL is 0x07.
     */
    public static final int CLIENT_ALL = CLIENT_GAMES | CLIENT_APPSTATE | CLIENT_PLUS;

    /**
     * Makes the server achievement sync in onSignInSucceeded happen once per activity.
     */
    protected boolean alreadySyncedServerAchievements = false;
    
    
    // IAP
    private static AbstractBillingObserver mBillingObserver = null;
	/**
	 * Set in onCreate and read by every static sg and iap method.
	 */
	private static PFGooglePlayActivity instance = null;
	/**
	 * Read lazily by the billing configuration, so it can be set after onCreate.
	 */
	private static String iapKey = null;

    
//### SG specific **************************************************************
    
    public static native void sgReportSuccessfulConnectionToThirdParty(int ThirdPartyConnectionType);
    public static native void sgUnlockAchievement(String achID);

//### end SG specific **********************************************************
    
    
//### IAP specific *************************************************************
    
    public static native void iapUnlockContentForItem(String identifier);
	public static native void iapNotifyErrorToDelegate(int error);

//### end IAP specific *********************************************************
    

    
    /** Requested clients. By default, that's just the games client. */
    protected int mRequestedClients = CLIENT_GAMES;
    
    protected String mDebugTag = "PFGooglePlayActivity";
    protected boolean mDebugLog = false;    
    
    /** This is the helper object that all the action is delegated to. */
    protected GameHelper mHelper;
    
	 /**
	  * Stays null with the default constructor. The int constructor sets it to an empty array,
	  * because no scopes are passed.
	  */
	 private String[] mAdditionalScopes;

    protected PFGooglePlayActivity() {
    	mHelper = new GameHelper(this);
    }

    /**
     * Builds no helper; onCreate creates one in either case.
     */
    protected PFGooglePlayActivity(int requestedClients) {
        setRequestedClients(requestedClients);
    }

    /**
     * Sets the requested clients and additional scopes. Only has an effect when
     * called before onCreate(), where the helper is set up.
     * 
     * @param requestedClients A combination of the flags CLIENT_GAMES, CLIENT_PLUS
     *         and CLIENT_APPSTATE, or CLIENT_ALL to request all available clients.
     */
    protected void setRequestedClients(int requestedClients, String... additionalScopes) {
        mRequestedClients = requestedClients;
        mAdditionalScopes = additionalScopes;
    }
    

    @Override
    protected void onCreate(Bundle b) {
    	super.onCreate(b);
    	instance = this;
    	
     	// A new helper replaces any built by the constructor. Because of that, debug settings
     	// recorded earlier by enableDebugLog are re-applied just below.
     	mHelper = new GameHelper(this);

    	if(mDebugLog) {
	    	mHelper.enableDebugLog(mDebugLog, mDebugTag );
	    }
	    mHelper.setup(this, mRequestedClients, mAdditionalScopes);
	    
	    
	 // IAP
	    
	 	BillingController.setDebug(true);
	       
	    // getPublicKey returns iapKey at the moment the billing library asks. A key set through
	    // iapSetPublicKey after onCreate is still used.
	    BillingController.setConfiguration(new BillingController.IConfiguration() {
	            @Override
	            public byte[] getObfuscationSalt() {
	                return new byte[] {0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
	            }
	            
	            @Override
	            public String getPublicKey() {
	                return iapKey;
	            }
	        });
	    	    
	    // onBillingChecked goes through the static instance, while the other three callbacks go to
	    // this enclosing activity.
	    mBillingObserver = new AbstractBillingObserver(this) {
            @Override
            public void onBillingChecked(boolean supported) {
                PFGooglePlayActivity.instance.onBillingChecked(supported);
            }
            @Override
            public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {
                PFGooglePlayActivity.this.onPurchaseStateChanged(itemId, state);
            }
            @Override
            public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
                PFGooglePlayActivity.this.onRequestPurchaseResponse(itemId, response);
            }
            @Override
            public void onSubscriptionChecked(boolean supported) {
                PFGooglePlayActivity.this.onSubscriptionChecked(supported);
            }
        };
	    
        // Registered before the two support checks so their results reach this observer.
        BillingController.registerObserver(mBillingObserver);
	    
	    BillingController.checkBillingSupported(this);
       	BillingController.checkSubscriptionSupported(this);
    }
    
    @Override
    protected void onDestroy() {
        // Unregistered before super.onDestroy so callbacks stop reaching a destroyed activity.
        BillingController.unregisterObserver(mBillingObserver);
        super.onDestroy();
    }
    
    @Override
    protected void onStart() {
        super.onStart();
        // The helper starts after the base activity's onStart has run.
        mHelper.onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        mHelper.onStop();
    }

    @Override
    protected void onActivityResult(int request, int response, Intent data) {
        super.onActivityResult(request, response, data);
        mHelper.onActivityResult(request, response, data);
    }

    protected GamesClient getGamesClient() {
        return mHelper.getGamesClient();
    }

    protected AppStateClient getAppStateClient() {
        return mHelper.getAppStateClient();
    }

    protected PlusClient getPlusClient() {
        return mHelper.getPlusClient();
    }

    protected boolean isSignedIn() {
        return mHelper.isSignedIn();
    }

    protected void beginUserInitiatedSignIn() {
    	// Posted to the UI thread because static callers may run on another thread.
    	instance.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
		        mHelper.beginUserInitiatedSignIn();
			}
		});
    }

    protected void signOut() {
        mHelper.signOut();
    }

    protected void showAlert(String title, String message) {
        mHelper.showAlert(title, message);
    }

    protected void showAlert(String message) {
        mHelper.showAlert(message);
    }

    protected void enableDebugLog(boolean enabled, String tag) {
    	// Recording the flag and tag lets onCreate apply them to the helper it builds. The helper
    	// is updated directly only if it already exists.
    	mDebugLog = true;
        mDebugTag = tag;
        if (mHelper != null) {
            mHelper.enableDebugLog(enabled, tag);
        }
    }

    protected String getInvitationId() {
        return mHelper.getInvitationId();
    }

    protected void reconnectClients(int whichClients) {
        mHelper.reconnectClients(whichClients);
    }

    protected String getScopes() {
        return mHelper.getScopes();
    }

    protected String[] getScopesArray() {
        return mHelper.getScopesArray();
    }

    protected boolean hasSignInError() {
        return mHelper.hasSignInError();
    }

    protected GameHelper.SignInFailureReason getSignInError() {
        return mHelper.getSignInError();
    }
    
	public static void sgGooglePlayGamesServicesConnect() {
		if (DEBUG) {
			Log.v("PFGooglePlayActivity - SG", "sgGooglePlayGamesServicesConnect");
		}
		// Needs an activity to have been created; sign-in itself runs on the UI thread.
		instance.beginUserInitiatedSignIn();
	}

	public static void sgGooglePlayGamesServicesUnlockAchievement(String achName) {
		if (DEBUG) {
			Log.v("PFGooglePlayActivity - SG", "sgGooglePlayGamesServicesUnlockAchievement: " + achName);
		}

		// When signed out, the unlock is dropped and only logged.
		if(instance.isSignedIn()) {
			instance.getGamesClient().unlockAchievement(achName);
		} else {
			if (DEBUG) {
				Log.v("PFGooglePlayActivity - SG", "sgGooglePlayGamesServicesUnlockAchievement: error not signed in");
			}
		}
	}

	public static boolean sgGooglePlayGamesServicesShowAchievements() {
		if(instance.isSignedIn()) {
			if (DEBUG) {
				Log.v("PFGooglePlayActivity - SG", "sgGooglePlayGamesServicesShowAchievements: ok signed in");
			}
			// The achievements screen is started from the UI thread with request code 5001.
			instance.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					instance.startActivityForResult(instance.getGamesClient().getAchievementsIntent(), 5001);
				}
			});
			
		} 
		else {
			if (DEBUG) {
				Log.v("PFGooglePlayActivity - SG", "sgGooglePlayGamesServicesShowAchievements: error not signed in reconnecting");
			}
			// When signed out, a sign-in starts instead of the screen opening; the method returns
			// true either way.
			sgGooglePlayGamesServicesConnect();
		}
		return true;
	}
	
	public static boolean sgGooglePlayGamesServicesIsAvailable() {
		int result = GooglePlayServicesUtil.isGooglePlayServicesAvailable(getContext());
		return result == ConnectionResult.SUCCESS ;
	}

	@Override
	public void onSignInFailed() {
		if (DEBUG) {
			Log.v("PFGooglePlayActivity - SG", "onSignInFailed");
		}
	}

	@Override
	public void onSignInSucceeded() {
		if (DEBUG) {
			Log.v("PFGooglePlayActivity - SG", "onSignInSucceeded");
		}
		// Passes 2 to the native side on every successful sign-in, before the one-time sync.
		PFGooglePlayActivity.sgReportSuccessfulConnectionToThirdParty(2);
		
		// Reads the flag on the static instance rather than on this activity.
		if(instance.alreadySyncedServerAchievements==false)
		{
			instance.alreadySyncedServerAchievements= true;
			
			// Report achievements already unlocked on the server to the game
			getGamesClient().loadAchievements(new OnAchievementsLoadedListener()
		   	{
		   		@Override
				 public void onAchievementsLoaded(int status, AchievementBuffer buffer) 
				 {
					 if (DEBUG) {
							Log.v("PFGooglePlayActivity - SG", "onAchievementsLoaded");
						}
		   			// Only status 0 is processed, but the buffer is closed in every case.
		   			if(status==0)
		   			{
		   				int achievementCount = buffer.getCount();
		   				
		   				for(int i = 0; i<achievementCount; i++)
		   				{
		   					Achievement ach = buffer.get(i);
		   					// Only achievements in the unlocked state are forwarded to the game.
		   					if(ach.getState()==Achievement.STATE_UNLOCKED) {
		   						String id = ach.getAchievementId();
		   						if (DEBUG) {
		   							Log.v("PFGooglePlayActivity - SG", "onAchievementsLoaded: unlocking: "+ id);
								}
		   						sgUnlockAchievement(id);
		   					}
		   				}
		   			}
		   			buffer.close();
		   		}
		   	}, false);
		}
	}
	
	
	// IAP

	public static void iapSetPublicKey(String key) {
		if (DEBUG) {
			Log.v("PFGooglePlayActivity - IAP", "iapSetPublicKey");
		}
		iapKey = key;
	}

	public static void iapGooglePlayBuyItem(String identifier) {
		if (DEBUG) {
			Log.v("PFGooglePlayActivity - IAP", "Trying to start puchase: " + identifier);
		}
		BillingController.requestPurchase(instance, identifier);
	}

	public static void iapGooglePlayRestoreItem(String identifier) {
		if (DEBUG) {
			Log.v("PFGooglePlayActivity - IAP", "Trying to restore purchases");
		}
		// Asks BillingController to restore the stored transactions; results arrive through
		// onPurchaseStateChanged.
		BillingController.restoreTransactions(instance);
	}

    public void onPurchaseStateChanged(String itemId, Transaction.PurchaseState state) {

		if (DEBUG) {
			Log.v("PFGooglePlayActivity - IAP", "onPurchaseStateChanged");
		}
	    // Scans every stored transaction, not only the one that changed. With two purchased
	    // transactions for itemId, the unlock is posted twice, and a null itemId never matches.
	    List<Transaction> transactions = BillingController.getTransactions(this);
        for (Transaction t : transactions) {
           if ( t.purchaseState == Transaction.PurchaseState.PURCHASED && itemId != null && itemId.equals(t.productId)){       
        	   // TODO check security
        	   final String s = itemId;
        		// The item id is copied to a final local so the Runnable can capture it, and the
        		// native callback runs on the GL thread.
        		runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						iapUnlockContentForItem(s);						
					}
				});
           }
        }
    }

    public void onRequestPurchaseResponse(String itemId, BillingRequest.ResponseCode response) {
		if (DEBUG) {
			Log.v("PFGooglePlayActivity - IAP", "onRequestPurchaseResponse : " + itemId + response.toString());
		}
        // RESULT_OK sends nothing; any other response is reported as a numeric error.
        if (response != BillingRequest.ResponseCode.RESULT_OK) {

        	int error = 0;
        	// User cancellation maps to 3 and an unavailable item to 4. Every other response maps
        	// to 1.
        	switch(response)
        	{
 		       case RESULT_USER_CANCELED:
 		    	   error = 3;
 		    	   break;

 		       case RESULT_ITEM_UNAVAILABLE:
 		    	   error = 4;
 		    	   break;

        		case RESULT_OK:
	        	case RESULT_BILLING_UNAVAILABLE:
	        	case RESULT_DEVELOPER_ERROR:
	        	case RESULT_SERVICE_UNAVAILABLE:
	        	default:
	        		error = 1;
        	}
        	
            final int s = error;
        		// The error code is delivered on the GL thread, as purchase unlocks are.
        		runOnGLThread(new Runnable() {
					
					@Override
					public void run() {
						iapNotifyErrorToDelegate(s);						
					}
				});

        }
    }

    public void onBillingChecked(boolean supported) {

    	// Only logs the result; billing calls are not blocked when it is unsupported.
    	if (supported) {
    		if (DEBUG) {
    			Log.v("PFGooglePlayActivity - IAP", "onBillingChecked - billing supported");
    		}
        } else {
    		if (DEBUG) {
    			Log.v("PFGooglePlayActivity - IAP", "onBillingChecked - billing unsupported");
    		}
        }
    }


    public void onSubscriptionChecked(boolean supported) {

		if (DEBUG) {
			Log.v("PFGooglePlayActivity - IAP", "onSuscriptionSupported");
		}
    }

}
