/*
 * Shared constant values for the networking and in-app purchase code: request-kind ids,
 * acknowledgement and status codes, header sizes, timing limits, packet ids and event ids. The
 * interface holds no state or behavior, so any class can implement it or reference it to reuse
 * these values.
 */
package com.talrilin.zombiebubble.network;

public interface GpTouchConstants {
    public static final int GPTOUCH_FACEBOOK_REQUEST_CODE = 0x00A1B2C3;

    public static final byte PAY_CODE_LENGTH = 10;


    public static final int RETRY_BIND_SERVICE_COUNT = 5;

    /**
     * Request kinds take distinct values 0 through 6 across this group and the next.
     */
    public static final int NETWORK_SEND_RANKING = 0;
    public static final int NETWORK_RECEIVE_RANKING = 1;
    public static final int NETWORK_GIFT_LIST = 2;
    public static final int NETWORK_GIFT_RECEIVE = 3;
    public static final int NETWORK_GET_DAILY = 4;

    public static final int NETWORK_GET_GACHA = 5;
    public static final int NETWORK_GET_WINNER = 6;

    public static final byte GPTOUCH_IAP_ACK_ERROR = -1;
    public static final byte GPTOUCH_IAP_ACK_CANCLE = 0;
    public static final byte GPTOUCH_IAP_ACK_OK = 1;

    public static final byte SEND_HEADER_SIZE = 4;
    public static final byte RECV_HEADER_SIZE = 9;

    /**
     * Status values run from -1 to 3 and are declared as bytes.
     */
    public static final byte GPTOUCH_NETWORK_NO_RESPONSE = -1;
    public static final byte GPTOUCH_NETWORK_DOES_NOT_WORK = 0;
    public static final byte GPTOUCH_NETWORK_RECV_COMPLETE = 1;
    public static final byte GPTOUCH_NETWORK_WORKING = 2;
    public static final byte GPTOUCH_NETWORK_ERROR = 3;

    public final static int BUFFER_SIZE = 1024;
    /**
     * 20 * 1000 milliseconds gives a 20-second timeout.
     */
    public final static int TIMEOUT_MILLI = 20 * 1000;
    public static final int SYNC_INTERVAL = 5000; //5sec

    /**
     * Each server-to-client id is its client-to-server counterpart plus one, for example 772 and
     * 773.
     */
    public static final int SC_CHECK_PAY_REGISTER_AN	= 773;
    public static final int CS_CHECK_PAY_REGISTER_AN	= 772;
    public static final int SC_BUY_ITEM_TSTORE_REQUEST	= 517;
    public static final int CS_BUY_ITEM_TSTORE_REQUEST	= 516;
    public final static int SEND_PACKET_HEADER_SIZE = 0;

    public final static int ACK_OK = 1;
    /**
     * Purchase event ids fill 1024 to 1028, with the purchase event at 1024.
     */
    public final static int GPTOUCH_IAP_ERROR_EVENT = 1025;
    public final static int GPTOUCH_IAP_PURCHASE_EVENT = 1024;
    public final static int GPTOUCH_IAP_PURCHASE_CANCEL_EVENT = 1026;
    public final static int GPTOUCH_IAP_DLG_ERROR_EVENT = 1027;
    public final static int GPTOUCH_IAP_TIMEOUT_EVENT = 1028;

}
