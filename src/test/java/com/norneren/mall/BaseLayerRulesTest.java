/*
 * Plain JUnit checks, without Robolectric, of three rule sets: how SkuHandler totals stock and
 * prices over SKUs keyed by their spec ids, which code and message ExceptionHandler gives each
 * failure type, and how StringUtil formats prices, distances and coupon values. Each test builds
 * its inputs inline.
 */
package com.norneren.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.google.gson.JsonParseException;
import com.jakewharton.retrofit2.adapter.rxjava2.HttpException;
import com.norneren.mall.utils.StringUtil;
import com.zalsavan.network.exception.ExceptionHandler;
import com.zalsavan.sku.BaseSku;
import com.zalsavan.sku.SkuHandler;
import com.zalsavan.sku.SpecSet;

import org.junit.Test;

import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.net.ssl.SSLException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.Response;

/** The rules the screens rest on: SKU sums, error mapping, text formats. */
public class BaseLayerRulesTest {

    /**
     * Builds an anonymous BaseSku. getSpecIds returns a fresh mutable list on each call, so a
     * change made by the caller never reaches the varargs array.
     */
    private static BaseSku sku(final String id, final int stock, final double price, final String... specs) {
        return new BaseSku() {
            public List<String> getSpecIds() {
                return new ArrayList<>(Arrays.asList(specs));
            }

            public String getId() {
                return id;
            }

            public int getStock() {
                return stock;
            }

            public double getPrice() {
                return price;
            }
        };
    }

    @Test
    public void skuHandlerSumsStockAndTracksPriceRangePerKey() {
        SkuHandler handler = new SkuHandler(Arrays.asList(
                sku("1", 3, 10.0, "red", "s"),
                sku("2", 0, 12.0, "red", "m"),
                sku("3", 5, 8.0, "blue", "s")));

        // The total is 3 + 0 + 5 = 8.
        assertEquals(8, handler.getTotalStock());
        SpecSet red = handler.getSpecSet(new ArrayList<>(Arrays.asList("red")));
        // The "red" set covers SKUs 1 and 2, giving stock 3 + 0 = 3. Its price range of 10.0 to
        // 12.0 includes the out-of-stock SKU 2.
        assertEquals(3, red.getStock());
        assertEquals(10.0, red.getMinPrice(), 0);
        assertEquals(12.0, red.getMaxPrice(), 0);
        // order of the chosen specs does not matter
        SpecSet blueS = handler.getSpecSet(new ArrayList<>(Arrays.asList("s", "blue")));
        assertEquals(5, blueS.getStock());
        assertEquals("blue,s", blueS.getKey());
        // The single spec "s" matches SKUs 1 and 3, so its stock is 3 + 5 = 8.
        assertEquals(8, handler.getSpecSet(new ArrayList<>(Arrays.asList("s"))).getStock());
        // No SKU has both blue and m, so the lookup gives null rather than an empty set.
        assertNull(handler.getSpecSet(new ArrayList<>(Arrays.asList("blue", "m"))));
        // A null SKU list is accepted and totals 0.
        assertEquals(0, new SkuHandler(null).getTotalStock());
    }

    @Test
    public void exceptionHandlerMapsEachFailureToItsCodeAndText() {
        assertEquals(1002, ExceptionHandler.handleException(new ConnectException()).getCode());
        assertEquals("网络错误", ExceptionHandler.handleException(new ConnectException()).getMessage());
        assertEquals(1006, ExceptionHandler.handleException(new SocketTimeoutException()).getCode());
        assertEquals(1004, ExceptionHandler.handleException(new SSLException("x")).getCode());
        // An HTTP 500 answer is wrapped in the RxJava2 adapter's HttpException, which the handler
        // maps to 1003.
        HttpException http = new HttpException(Response.error(500,
                ResponseBody.create(MediaType.parse("text/plain"), "boom")));
        assertEquals(1003, ExceptionHandler.handleException(http).getCode());
        assertEquals(1001, ExceptionHandler.handleException(new JsonParseException("x")).getCode());
        // An exception of none of the listed kinds gets the fallback message.
        assertEquals("未知错误", ExceptionHandler.handleException(new IllegalStateException()).getMessage());
    }

    @Test
    public void stringUtilFormatsWhatTheScreensShow() {
        // Prices keep two decimals for both double and float. For distances, 850 stays in metres
        // while 1234 becomes 1.2km with one decimal. Coupon prices drop a zero fraction, so 12.0
        // becomes 12.
        assertEquals("12.50", StringUtil.formatProductPrice(12.5));
        assertEquals("4.50", StringUtil.formatProductPrice(4.5f));
        assertEquals("850m", StringUtil.formatDistance(850.0));
        assertEquals("1.2km", StringUtil.formatDistance(1234.0));
        assertEquals("8.5", StringUtil.formatCouponDiscount(8.5));
        assertEquals("12", StringUtil.formatCouponPrice(12.0));
    }
}
