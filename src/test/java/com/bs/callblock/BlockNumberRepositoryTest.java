package com.bs.callblock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bs.callblock.bean.BlockNumberBean;

import app.ads.AppSqliteOpenHelper;
import app.ads.BlockNumberRepository;
import app.ads.BlockNumberResult;
import app.ads.DatabaseHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The stored lists the call blocker matches a ringing number against (BLOCK_NUMBER_BEAN). */
@RunWith(RobolectricTestRunner.class)
public class BlockNumberRepositoryTest {

    private BlockNumberRepository repository;

    @Before
    public void openDatabase() {
        // Each test relies on starting with no saved numbers; the page sizes of 1 below depend on
        // it.
        DatabaseHelper helper = new DatabaseHelper(new AppSqliteOpenHelper(RuntimeEnvironment.getApplication(), "big_antivirus.db", null).getWritableDatabase());
        repository = new BlockNumberRepository(helper.getDaoSession());
    }

    /**
     * The last argument is stored through setBlocked; as the tests show, true puts the number on
     * the white list and false on the block list.
     */
    static BlockNumberBean number(String local, String withPlus, String formatted, boolean white) {
        BlockNumberBean bean = new BlockNumberBean();
        bean.setCountryCode("US");
        bean.setName("");
        bean.setPhoneNumber(local);
        bean.setNormalizedNumber(withPlus);
        // withPlus must start with '+', since the digits form is everything after its first
        // character: "+14155552671" gives "14155552671". An empty string throws here.
        bean.setDigitsNumber(withPlus.substring(1));
        bean.setFormattedNumber(formatted);
        bean.setBlocked(white);
        return bean;
    }

    @Test
    public void ringingNumberFoundInAnyOfItsForms() {
        BlockNumberResult result = repository.save(number("4155552671", "+14155552671", "+1 415-555-2671", false)).blockingFirst();
        assertTrue(result.isSuccess());

        // The phone reports the caller as +1..., the user typed the local form.
        assertEquals("4155552671", repository.findByNumber("+14155552671").getPhoneNumber());
        // The formatted and bare-digits forms find the same row, so the lookup is not an exact
        // match on one column.
        assertEquals("4155552671", repository.findByNumber("+1 415-555-2671").getPhoneNumber());
        assertEquals("4155552671", repository.findByNumber("14155552671").getPhoneNumber());
        // A number that shares the first digits but differs at the end is not matched, and the
        // result is null rather than an exception.
        assertNull(repository.findByNumber("+14155550000"));
    }

    @Test
    public void numberAlreadyListedIsNotSavedTwice() {
        repository.save(number("2025550143", "+12025550143", "+1 202-555-0143", true)).blockingFirst();

        // The second save is refused even though it asks for the other list, and the result
        // reports the list that already holds the number.
        BlockNumberResult again = repository.save(number("2025550143", "+12025550143", "+1 202-555-0143", false)).blockingFirst();
        assertFalse(again.isSuccess());
        // The toast names the list that already holds it: the white list.
        assertTrue(again.isInWhiteList());
    }

    @Test
    public void whiteAndBlockListsArePagedApart() {
        repository.save(number("4155552671", "+14155552671", "+1 415-555-2671", false)).blockingFirst();
        repository.save(number("2025550143", "+12025550143", "+1 202-555-0143", true)).blockingFirst();

        // The flag picks the list and 0 is the first page, so each call sees only its own list's
        // single entry.
        assertEquals(1, repository.getPage(false, 0).size());
        assertEquals("4155552671", repository.getPage(false, 0).get(0).getPhoneNumber());
        assertEquals(1, repository.getPage(true, 0).size());
        assertTrue(repository.findByNumber("+12025550143").isBlocked());
    }
}
