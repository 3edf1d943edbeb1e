package br.com.rennevel.xcommanda;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

@RunWith(RobolectricTestRunner.class)
public class InicioTest {

    @Test
    public void launcherOpensLoginThatAsksForTheServer() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> classe = (Class<? extends Activity>) Class.forName(launcher.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(classe, launcher).setup().get();

        EditText servidor = login.findViewById(R.id.input_servidor);
        assertEquals("http://", servidor.getText().toString());
        assertNotNull(login.findViewById(R.id.input_usuario));
        assertNotNull(login.findViewById(R.id.input_senha));

        login.findViewById(R.id.btLogin).performClick();
        assertEquals("Digite o endereço do servidor!", ShadowToast.getTextOfLatestToast());
    }
}
