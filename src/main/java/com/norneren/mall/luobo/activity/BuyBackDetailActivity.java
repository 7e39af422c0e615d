package com.norneren.mall.luobo.activity;

/**
 * Buy-back order detail, opened from the buy-back list with "from" = 1 and "detailID". The same
 * screen as TradeDetailActivity, which picks the buy-back request by "from".
 */
public class BuyBackDetailActivity extends TradeDetailActivity {
}
