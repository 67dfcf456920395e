/*
 * Exercises WizardFlowModel without a dialog: the license type against the stored preference,
 * decoding of activation IDs, creation of the license file, which configuration IDs count as
 * concurrent, and the device ID length check. A last test calls ActivationIdProcessor directly.
 * The first and third tests write to the user preferences and the file system, so they depend on
 * that node and on the app.slas.licDir property.
 */
package com.ti.eps.activation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ti.eps.activation.jni.Activation;
import com.ti.eps.activation.service.ActivationIdProcessor;
import com.ti.eps.activation.utils.ActivationMessageUtils;

import java.io.File;
import java.util.prefs.Preferences;

import org.junit.Test;

public class WizardFlowModelTest {

    @Test
    public void licenseTypeIsTrialOrTheRefusedTypeStoredInThePreferences() {
        // The node path joins a fixed root with the bundle's preferenceBase for Activation.APP_ID,
        // so the test writes to the node the model reads.
        Preferences prefs = Preferences.userRoot().node("/Texas Instruments/"
                + ActivationMessageUtils.lookupMessage("app." + Activation.APP_ID + ".preferenceBase"));
        // Seeding 2 shows that the trial path ignores the stored value: getLicenseType returns 1
        // and leaves the 2 in place. The non-trial path returns UNKNOWN_LICENSE_TYPE and also
        // writes it into versionType.
        prefs.putInt("versionType", 2);
        WizardFlowModel model = new WizardFlowModel();
        model.setTrialSelected(true);
        assertEquals(1, model.getLicenseType("1234-5678"));
        assertEquals(2, prefs.getInt("versionType", -1));

        model.setTrialSelected(false);
        assertEquals(WizardFlowModel.UNKNOWN_LICENSE_TYPE, model.getLicenseType("1234-5678"));
        assertEquals(WizardFlowModel.UNKNOWN_LICENSE_TYPE, prefs.getInt("versionType", -1));
    }

    @Test
    public void activationIdDecodesATiCodeAndStripsOnlyForLegacy() {
        WizardFlowModel model = new WizardFlowModel();
        // Sixteen hex digits after the T decode to four characters, so four digits per character.
        // With the legacy flag true, the dashes and space are stripped before decoding. With it
        // false they stay, and the string is kept as given.
        model.setActivationID("T0041004200430044", false);
        assertEquals("ABCD", model.getActivationID());
        model.setActivationID("T-0041-0042 0043-0044", true);
        assertEquals("ABCD", model.getActivationID());
        model.setActivationID("T-0041-0042 0043-0044", false);
        assertEquals("T-0041-0042 0043-0044", model.getActivationID());
    }

    @Test
    public void licenseFileIsMadeUnderTheLicenceFolder() {
        WizardFlowModel model = new WizardFlowModel();
        // Deleting the file first makes canWrtieToLicenseFile prove that it creates the file,
        // rather than finding one left by an earlier run.
        File file = new File(System.getProperty("app.slas.licDir") + "/license", model.getLicenseFileName());
        file.delete();
        assertTrue(model.canWrtieToLicenseFile());
        assertTrue(file.exists());
    }

    @Test
    public void concurrentIdsAreTheConcurrentLicences() {
        WizardFlowModel model = new WizardFlowModel();
        // Covers each int from LEGACY to CONCURRENT_SUBSCRIPTION_LICENSE inclusive; only the two
        // concurrent constants may report true. The message carries the ID, so a failure names it.
        for (int id = WizardFlowModel.LEGACY; id <= WizardFlowModel.CONCURRENT_SUBSCRIPTION_LICENSE; id++) {
            model.setConfigurationId(id);
            assertEquals("id " + id, id == WizardFlowModel.CONCURENT_PERPETUAL_LICENSE
                    || id == WizardFlowModel.CONCURRENT_SUBSCRIPTION_LICENSE, model.isConcurrentActivation());
        }
    }

    @Test
    public void deviceIdMustHave27Characters() throws Exception {
        WizardFlowModel model = new WizardFlowModel();
        // Exactly 27 characters is accepted. A 26-character ID must throw with the message
        // "Incorrect Device ID Length", and an exception with any other message also fails the
        // test.
        model.setDeviceID("123456789012345678901234567");
        try {
            model.setDeviceID("12345678901234567890123456");
            fail("a 26 character id accepted");
        } catch (Exception expected) {
            assertEquals("Incorrect Device ID Length", expected.getMessage());
        }
    }

    @Test
    public void activationIdProcessorKeepsAnIdThatIsNoTiCode() {
        // The digits GG are not hex, so the processor hands the input back unchanged instead of
        // throwing.
        assertEquals("T00410042004300GG", ActivationIdProcessor.theInstance.decode("T00410042004300GG"));
    }
}
