/*
 * Drives the address list and address form screens under Robolectric, with a BackendServer started
 * and a member signed in before each test and the server stopped after it. Screens are reached by
 * routing a page id and building the activity from the intent that routing started, or by building
 * EditAddressActivity from the intent the list or form fired. The helpers find rows by their text,
 * pick the three area levels in the form's dialog, and save the form. After each save, the list
 * controller is taken through a full lifecycle so that the list reloads before the next check.
 */
package com.mivaro.mobile.ebuy.member.myebuy.address.ui;

import static com.mivaro.mobile.TestSupport.hasText;
import static com.mivaro.mobile.TestSupport.showsText;
import static com.mivaro.mobile.TestSupport.signIn;
import static com.mivaro.mobile.TestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivaro.mobile.ebuy.member.R;
import com.mivaro.mobile.ebuy.member.myebuy.address.edit.AddressEditModel;
import com.mivaro.mobile.ebuy.member.myebuy.address.edit.LocationAreaPresenter;
import com.mivaro.mobile.module.BaseModule;
import com.mivaro.mobile.module.Module;
import com.mivaro.service.ebuy.service.location.localization.EBuyLocation;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.BackendServer;

/**
 * A signed-in member opens the address list (page 280006), adds two addresses through its form
 * and area dialog, edits one and deletes the other, each saved by the stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ReceiveAddressListActivityTest {

    /**
     * A fresh server for each test; the error-view test stops it before opening the screen so that
     * the list request fails.
     */
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = BackendServer.start();
        signIn(Module.getUserService());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** The screen the page id opens, created and shown. */
    private static <T extends Activity> T open(Class<T> type, int pageId, Bundle bundle) {
        // Routes with 0 as the first id. The main looper is idled so that a start posted by
        // routing has run before the started intent is read.
        Application app = RuntimeEnvironment.getApplication();
        BaseModule.pageRouter(app, 0, pageId, bundle);
        ShadowLooper.idleMainLooper();
        // getNextStartedActivity consumes the intent, so each call pairs with one navigation.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
        // setup() takes the activity through create, start and resume, so its views exist and its
        // first load has begun.
        return Robolectric.buildActivity(type, started).setup().get();
    }

    /** Taps the row of the shown list (the area dialog's) that reads the text. */
    private static void chooseArea(String name) throws Exception {
        // Area rows can arrive after the dialog opens, so this polls the latest dialog until a row
        // with the name appears.
        waitFor(() -> findRow(ShadowDialog.getLatestDialog(), name) != null);
        // The row is looked up again because the polling condition does not hand back the view it
        // found.
        View row = findRow(ShadowDialog.getLatestDialog(), name);
        ListView list = (ListView) row.getParent();
        // Only attached child rows are searched, so the position comes from the list rather than
        // from the child index.
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        // Idling lets the click's follow-up run, such as loading the next area level into the
        // dialog.
        ShadowLooper.idleMainLooper();
    }

    private static View findRow(Dialog dialog, String name) {
        // A missing dialog or list gives null, which keeps waitFor polling instead of failing.
        ListView list = dialog == null ? null : (ListView) dialog.findViewById(R.id.lv_dialog_select_area);
        // Checks only the rows the ListView has laid out; an off-screen row is never found.
        for (int i = 0; list != null && i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), name)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    /** The row of the list that shows the text. */
    private static View rowOf(RecyclerView recycler, String text) {
        // Scans only the attached rows of the recycler and returns the first that shows the text,
        // or null.
        for (int i = 0; i < recycler.getChildCount(); i++) {
            if (showsText(recycler.getChildAt(i), text)) {
                return recycler.getChildAt(i);
            }
        }
        return null;
    }

    /** Fills the form the list opened, picks the area in its dialog and saves. */
    private static void fillAndSave(ActivityController<ReceiveAddressListActivity> list, EditAddressActivity edit,
                                    String name, String phone, String detail) throws Exception {
        ((EditText) edit.findViewById(R.id.et_receiver_name)).setText(name);
        ((EditText) edit.findViewById(R.id.actv_receiver_phone)).setText(phone);
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText(detail);
        // The dialog is used only while the area field is empty. An address opened for editing
        // arrives with its area filled, so that pass skips the picker and keeps the area.
        if (edit.findViewById(R.id.tv_select_area) != null && ((TextView) edit.findViewById(R.id.tv_select_area)).length() == 0) {
            edit.findViewById(R.id.tv_select_area).performClick();
            chooseArea("Jiangsu");
            chooseArea("Nanjing");
            // the district's only street is taken with it
            chooseArea("Xuanwu");
            waitFor(() -> ((TextView) edit.findViewById(R.id.tv_select_area)).length() > 0);
            // The shown area joins the four level names with no separator.
            assertEquals("JiangsuNanjingXuanwuXinjiekou", ((TextView) edit.findViewById(R.id.tv_select_area)).getText().toString());
        }
        edit.findViewById(R.id.btn_save_address).performClick();
        // The form finishes only after a successful save. A refused form stays open, as the
        // missing-name test checks.
        waitFor(() -> edit.isFinishing());
        assertTrue(edit.isFinishing());
        // back on the list, which loads the addresses again
        list.pause().stop().restart().start().resume();
    }

    /**
     * Reads the next intent fired from the given activity, checks that it targets the address
     * form, and builds that form.
     */
    private static EditAddressActivity next(Activity from) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertEquals(EditAddressActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(EditAddressActivity.class, started).setup().get();
    }

    @Test
    public void twoAddressesAddedOneEditedOneDeletedFromTheScreens() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        BaseModule.pageRouter(app, 0, 280006, null);
        // The controller is kept rather than only its activity, because fillAndSave drives its
        // lifecycle to force a reload.
        ActivityController<ReceiveAddressListActivity> controller = Robolectric.buildActivity(
                ReceiveAddressListActivity.class, shadowOf(app).getNextStartedActivity()).setup();
        ReceiveAddressListActivity list = controller.get();
        final RecyclerView recycler = (RecyclerView) list.findViewById(R.id.recycler);
        // The add entry is itself a row of the recycler and appears only once the list has loaded.
        waitFor(() -> rowOf(recycler, "Add address") != null);

        rowOf(recycler, "Add address").findViewById(R.id.tv_address_add_new).performClick();
        fillAndSave(controller, next(list), "Li Lei", "13700000000", "1 Garden Road");
        waitFor(() -> rowOf(recycler, "Li Lei") != null);
        rowOf(recycler, "Add address").findViewById(R.id.tv_address_add_new).performClick();
        fillAndSave(controller, next(list), "Han Meimei", "13600000000", "2 River Street");
        waitFor(() -> rowOf(recycler, "Han Meimei") != null);
        // The address line is the joined area followed directly by the detail text.
        assertTrue(showsText(rowOf(recycler, "Li Lei"), "JiangsuNanjingXuanwuXinjiekou1 Garden Road"));
        // the first address is the default one
        assertTrue(showsText(rowOf(recycler, "Li Lei"), "Default"));

        rowOf(recycler, "Li Lei").findViewById(R.id.iv_edit).performClick();
        EditAddressActivity edit = next(list);
        // The edit form opens with the saved area, so fillAndSave leaves the area as it is.
        assertEquals("JiangsuNanjingXuanwuXinjiekou", ((TextView) edit.findViewById(R.id.tv_select_area)).getText().toString());
        // Same name and phone as before; only the detail changes, and the waits below key on it.
        fillAndSave(controller, edit, "Li Lei", "13700000000", "9 Garden Road");
        waitFor(() -> showsText(rowOf(recycler, "Li Lei"), "9 Garden Road"));
        assertTrue(showsText(rowOf(recycler, "Li Lei"), "JiangsuNanjingXuanwuXinjiekou9 Garden Road"));

        // a long press offers deleting the address
        rowOf(recycler, "Han Meimei").performLongClick();
        // The long press shows a dialog whose right button carries the delete action.
        TextView delete = (TextView) ShadowDialog.getLatestDialog().findViewById(R.id.btn_right);
        assertEquals("Delete", delete.getText().toString());
        delete.performClick();
        waitFor(() -> rowOf(recycler, "Han Meimei") == null);
        // Only the pressed address goes; the other row stays.
        assertNull(rowOf(recycler, "Han Meimei"));
        assertTrue(rowOf(recycler, "Li Lei") != null);
    }

    @Test
    public void addressWithoutReceiverNameIsNotSent() throws Exception {
        // Only a state name is passed in, and the name field is left empty.
        Bundle area = new Bundle();
        area.putString("stateName", "Jiangsu");
        EditAddressActivity edit = open(EditAddressActivity.class, 280008, area);
        ((EditText) edit.findViewById(R.id.actv_receiver_phone)).setText("13700000000");
        ((EditText) edit.findViewById(R.id.et_address_detail)).setText("1 Garden Road");
        edit.findViewById(R.id.btn_save_address).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(hasText(ShadowToast.getLatestToast().getView(), "Please enter the receiver name"));
        // The form stays open, so no save completed.
        assertFalse(edit.isFinishing());
    }

    @Test
    public void formStaysSavableAfterTheLocationFillsTheArea() throws Exception {
        EditAddressActivity edit = open(EditAddressActivity.class, 280008, new Bundle());
        EBuyLocation here = new EBuyLocation();
        here.province = "Jiangsu";
        here.cityName = "Nanjing";
        here.district = "Xuanwu";
        // Feeds a location with province, city and district only, through the form's own location
        // service.
        edit.getLocationService().updateLocation(here);
        // The presenter must share the form's model, which is read by reflection from its field
        // named model.
        AddressEditModel model = ReflectionHelpers.getField(edit, "model");
        LocationAreaPresenter located = new LocationAreaPresenter(edit, model);
        // The form is the callback, so the located area reaches its views.
        located.setCallback(edit);
        located.autoLocate();
        // The town is not part of the location, so its arrival marks the point where the presenter
        // has finished filling the area.
        waitFor(() -> "Xinjiekou".equals(model.townName));
        assertTrue(edit.findViewById(R.id.btn_save_address).isEnabled());
    }

    @Test
    public void failedListRequestShowsTheErrorView() throws Exception {
        // With the server down, the first list request cannot succeed.
        server.stop();
        ReceiveAddressListActivity list = open(ReceiveAddressListActivity.class, 280006, null);
        final View error = list.findViewById(R.id.layout_empty_error);
        waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, error.getVisibility());
        // The error layout replaces the recycler rather than showing beside it.
        assertEquals(View.GONE, list.findViewById(R.id.recycler).getVisibility());
    }
}
