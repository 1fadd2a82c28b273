package com.mivaro.mobile.ebuy.evaluate.review;

import static com.mivaro.mobile.TestSupport.run;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuHeCuLabelsInfoNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyJuhelabelNew;
import com.mivaro.mobile.ebuy.evaluate.model.CmtyListItemNomalNew;
import com.mivaro.mobile.ebuy.evaluate.model.EvaluateProductNew;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
public class ReviewListRequestTest {

    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        SuningCaller.getInstance().init(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Builds a general-type product whose type value and product code are both the given code, in
     * one fixed shop.
     */
    private static EvaluateProductNew kettle(String code) {
        EvaluateProductNew product = new EvaluateProductNew();
        product.setPrdType("general");
        product.setPrdTypeVal(code);
        product.setProductCode(code);
        product.setShopId("0070000001");
        return product;
    }

    /**
     * A default-type label whose search parameter picks which kind of review the list request asks
     * for.
     */
    private static CmtyJuhelabelNew label(String searchParam) {
        CmtyJuhelabelNew label = new CmtyJuhelabelNew();
        label.setSearchParam(searchParam);
        label.setType("default");
        return label;
    }

    @Test
    public void labelsCountTheProductsReviewsAndAKindListsItsReviews() throws Exception {
        FeatureLabelsRequest labels = new FeatureLabelsRequest();
        labels.init(kettle("000000010001"), "apppjjh_newnormallabel", false);
        SuningNetResult counted = run(labels);
        assertTrue(counted.isSuccess());
        // The label request's data is cast to the labels model, so a result of another type fails
        // here with a ClassCastException.
        CmtyJuHeCuLabelsInfoNew info = (CmtyJuHeCuLabelsInfoNew) counted.getData();
        assertEquals(3, info.getTotalAll());

        ClusterReviewRequest poor = new ClusterReviewRequest();
        // Asks for page 1 of the "bad" kind, passing the empty string and the three false flags as
        // they stand.
        poor.initReview(kettle("000000010001"), label("bad"), 1, "", false, false, false);
        SuningNetResult listed = run(poor);
        assertTrue(listed.isSuccess());
        // An unchecked cast: the list's element type is only checked when get(0) reads the
        // nickname.
        List<CmtyListItemNomalNew> reviews = (List<CmtyListItemNomalNew>) listed.getData();
        assertEquals(1, reviews.size());
        assertEquals("Chen", reviews.get(0).getNickName());
    }

    @Test
    public void pagePastTheEndIsAFailure() throws Exception {
        ClusterReviewRequest past = new ClusterReviewRequest();
        // Page 2 of all reviews is expected to come back as a failure rather than as an empty
        // success.
        past.initReview(kettle("000000010001"), label("total"), 2, "", false, false, false);
        assertFalse(run(past).isSuccess());
    }
}
