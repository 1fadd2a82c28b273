package com.mivaro.mobile.ebuy.community.evaluate.publish.net;

import static com.mivaro.mobile.TestSupport.run;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mivaro.mobile.ebuy.community.image.ReviewUtils;
import com.mivaro.mobile.ebuy.community.publish.model.ContentPair;
import com.mivaro.mobile.ebuy.community.publish.model.PublishParams;
import com.mivaro.mobile.ebuy.community.publish.model.PublishReviewInfo;
import com.mivaro.mobile.ebuy.community.publish.model.PublishReviewResult;
import com.mivaro.mobile.ebuy.snsdk.net.SuningCaller;
import com.mivaro.mobile.ebuy.snsdk.net.model.SuningNetResult;

import com.mivaro.mobile.TestServicesApp;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import standin.backend.BackendServer;

@RunWith(RobolectricTestRunner.class)
@Config(application = TestServicesApp.class)
public class PublishReviewFlowTest {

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

    private static PublishParams review(PublishReviewInfo item, String text, int star, String imgIds) {
        PublishParams params = new PublishParams();
        params.setOrderId(item.orderId);
        params.setOrderItemId(item.orderItemId);
        params.setCommentType(item.omsorderId);
        params.setServiceType(item.omsorderItemId);
        params.setAnonymousFlag(ReviewUtils.encodeUrlParam(text));
        params.setExtraInfo(String.valueOf(star));
        params.setScoreInfo(item.orderOnlineFlag);
        params.setToken("0");
        params.setRemark("0_12_Fast delivery");
        params.setNickName(imgIds);
        return params;
    }

    @Test
    public void orderItemsPictureAndReviewArePublished() throws Exception {
        SingleOrderDetailRequest single = new SingleOrderDetailRequest();
        single.setOrderItemId("I100");
        SuningNetResult items = run(single);
        assertTrue(items.isSuccess());
        PublishReviewInfo item = (PublishReviewInfo) items.getData();
        assertEquals("I100", item.omsorderItemId);
        // The rest of the order: the other item waiting for a review.
        OrderDetailsRequest order = new OrderDetailsRequest();
        order.setOrderIds("O100", "I100");
        List<PublishReviewInfo> others = (List<PublishReviewInfo>) run(order).getData();
        assertEquals("I101", others.get(0).omsorderItemId);

        File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "kettle.png");
        FileOutputStream out = new FileOutputStream(picture);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        out.close();
        ReviewImageUploadRequest upload = new ReviewImageUploadRequest();
        upload.setUploadParams(picture, "I100");
        final SuningNetResult[] uploaded = new SuningNetResult[1];
        upload.setCallback(new NetRequestTask.ResultCallback() {
            @Override
            public void onResult(NetRequestTask task, SuningNetResult result) {
                uploaded[0] = result;
            }
        });
        upload.execute();
        waitFor(() -> uploaded[0] != null);
        SuningNetResult up = uploaded[0];
        assertTrue(String.valueOf(up.getData()), up.isSuccess());
        String imgId = ((ContentPair) up.getData()).getFirst();

        ArrayList<PublishParams> reviews = new ArrayList<>();
        reviews.add(review(item, "Quiet and quick", 2, imgId));
        MultiReviewPublishRequest publish = new MultiReviewPublishRequest();
        publish.setReviewItems(reviews);
        SuningNetResult published = run(publish);
        assertTrue(published.isSuccess());
        assertEquals(1, ((PublishReviewResult) published.getData()).getItemModel().size());

        // The item is reviewed now: publishing it again is refused.
        SuningNetResult again = run(newPublish(reviews));
        assertFalse(again.isSuccess());
    }

    private static MultiReviewPublishRequest newPublish(ArrayList<PublishParams> reviews) {
        MultiReviewPublishRequest publish = new MultiReviewPublishRequest();
        publish.setReviewItems(reviews);
        return publish;
    }
}
