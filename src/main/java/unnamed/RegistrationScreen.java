/*
 * Drives sign-up as a ResultListener: the constructor shows a disclaimer screen, "Next" builds the
 * registration form, and "Register" checks nickname and password, stores them in GameData2 and
 * sends every field to the server through HttpRequest. "Back" or "Cancel" opens a new
 * MainMenuScreen2, and "Delete" calls delete on the focused form component. Commands from both
 * screens arrive in onResult, which tells them apart only by their text, so the fields assigned by
 * "Next" must exist before "Delete" or "Register" is handled.
 */
package unnamed;

import multime.MultiME;

import com.dream.buzzme2.BuzzMeAltMidlet;

public final class RegistrationScreen implements ResultListener
{
	/**
	 * Assigned in the Next branch; the Delete and Register branches read this screen and the
	 * fields added to its form.
	 */
	Screen3 screen;
	private InputField nicknameField;
	private InputField passwordField;
	private InputField heightField;
	private InputField realNameField;
	private TextField hobbyField;
	private TextField aboutField;
	private DateField birthDateField;
	private ChoiceField sexChoice;
	private ChoiceField locationChoice;
	private ChoiceField purposeChoice;
	private ChoiceField jobChoice;
	private ChoiceField bodyBuildChoice;
	private ChoiceField statusChoice;	
	private ChoiceField hairChoice;
	private ChoiceField skinChoice;	
	
	static
	{
		MultiME.classLoaded("is");
	}

	/**
	 * The disclaimer's Back and default Next commands are both routed to onResult through
	 * setHandler(this).
	 */
	public RegistrationScreen()
	{
		int[] col = {39371, 1163485, 5229793};
		Screen3 disclaimer = new Screen3("DISCLAIMER", false, true, col);
		String dis = "\"Thanks for register.\" BUZZ ME adalah aplikasi yang memungkinan anda untuk chating, dating dan blogging. Blog di BUZZ ME bisa memasukkan foto juga. Aplikasi ini akan mengirimkan sms (Rp. 350) satu kali, untuk mengidentifikasi msisdn anda. Untuk memperpanjang account selama 1 bulan (kecuali promo), pulsa anda akan terpotong 5000 diawal belum termasuk ppn & gprs. Anda bisa menambah point pada menu pertama untuk  melihat photo (50 point), profile (50 point), invite offline user(50 point). Sedangkan untuk chatting, dating dan blogging, anda dapat mempergunakan sepuasnya asal masa aktif anda masih aktif. Dilarang menggunakan kata-kata dan mengupload image yang berbau porno dan SARA. BUZZ ME tidak bertanggung jawab atas content yang anda masukkan. Namun BUZZ ME berhak untuk tidak menampilkannya.";
		
		TextLabel tl = new TextLabel(dis, null, (disclaimer.form.getWidth2() -20), (disclaimer.form.getWidth2() -20), null, null, 0);
		disclaimer.form.add(tl);

		disclaimer.commands.addCommand("Back");				
		disclaimer.commands.setDefaultCommand("Next");		
		disclaimer.commands.setHandler(this);
		
		BuzzMeAltMidlet.showScreen(disclaimer);
	}

	public final void onResult(BaseComponent sender, String resultText)
	{
		InfoForm disForm;
		BaseComponent comp;
		
		// Back and Cancel are handled the same way, and anything typed into the form is not sent.
		if( "Back".equals(resultText) || "Cancel".equals(resultText) )
		{	
			new MainMenuScreen2();
		}					
		else if("Delete".equals(resultText) )
		{
			disForm = screen.form;
			// Only a focused component that is a ComponentBase is deleted; any other selection
			// leaves the form unchanged.
			comp = disForm.getComponent( disForm.selectedIndex );
			
			if(comp instanceof ComponentBase)
			{
				( (ComponentBase) comp).delete();
			}
		}				
		else if( "Next".equals(resultText) )
		{	
			// Each Next press builds a fresh form and new field objects, so earlier input is
			// dropped; every input is sized to the form width minus 20.
			screen = new Screen3("REGISTER", false, false, new int[]{39371, 1163485, 5229793});
			
			nicknameField = new InputField("Nickname: ", (screen.form.getWidth2() -20), true, 12);
			screen.form.add(nicknameField);
			
			passwordField = new InputField("Password: ", (screen.form.getWidth2() -20), true, 12);
			screen.form.add(passwordField);
			
			realNameField = new InputField("Real name: ", (screen.form.getWidth2() -20), true, 100);
			screen.form.add(realNameField);

			birthDateField = new DateField("Tanggal Lahir:", (screen.form.getWidth2() -20), 0);
			screen.form.add(birthDateField);
			
			// Height takes at most 3 characters and is set to numeric-only; an empty value is sent
			// as "0" at Register time.
			heightField = new InputField("Tinggi: ", (screen.form.getWidth2() -20), true, 3);
			heightField.setNumericOnly();
			screen.form.add(heightField);			 
			
			sexChoice = new ChoiceField("Jenis Kelamin:", (screen.form.getWidth2() -20));
			sexChoice.addItem("Cowo");
			sexChoice.addItem("Cewe");
			screen.form.add(sexChoice);
		
			locationChoice = new LocationChoice((screen.form.getWidth2() -20));
			screen.form.add(locationChoice);
			
			jobChoice = new JobChoice((screen.form.getWidth2() -20));
			screen.form.add(jobChoice);
			
			statusChoice =  new StatusChoice((screen.form.getWidth2() -20));
			screen.form.add(statusChoice);
			
			bodyBuildChoice = new BodyBuildChoice((screen.form.getWidth2() -20));
			screen.form.add(bodyBuildChoice);			
			
			purposeChoice = new PurposeChoice((screen.form.getWidth2() -20));
			screen.form.add(purposeChoice);
				
			hairChoice = new HairChoice((screen.form.getWidth2() -20));
			screen.form.add(hairChoice);
			
			skinChoice = new SkinChoice( (screen.form.getWidth2() -20) );
			screen.form.add(skinChoice);		
			
			hobbyField = new TextField("Hobby:", (screen.form.getWidth2() -20), 3,500);
			screen.form.add(hobbyField);
			hobbyField.setText("");
			
			aboutField  = new TextField("About Me:", (screen.form.getWidth2() -20), 3,500);
			screen.form.add(aboutField);
			
			// add commands
			screen.commands.addCommand("Delete");
			screen.commands.addCommand("Register", null);
			screen.commands.addCommand("Back", null);			
			
			screen.commands.setHandler(this);
			
			BuzzMeAltMidlet.showScreen(screen);
		}
		else if( "Register".equals(resultText) )
		{
			// Nickname, hobby, about and real name are trimmed; password and height are sent
			// exactly as typed.
			String strNickname = nicknameField.getText().trim();
			String strPass = passwordField.getText();
			
			String strHobby = hobbyField.getText().trim();
			String strAbout = aboutField.getText().trim();
			String strName = realNameField.getText().trim();
			String strHeight = heightField.getText();
			
			if(strHeight.length() == 0)
				strHeight = "0";
			
			// Both the trimmed nickname and the password need at least 3 characters; otherwise the
			// else branch shows an alert that returns to the form.
			if(strNickname.length() >= 3 && strPass.length() >= 3)
			{
				boolean valid = true;
				char c;
				
				// Accepts only ASCII letters, digits and underscore; "joe_1" passes, while "a b"
				// stops at the space and shows the nickname alert.
				for(int i=0;i<strNickname.length();i++)
				{
					c = strNickname.charAt(i);
					
					if(!( ( c >='a' && c <='z') || (c >='A' && c <='Z') || ( c >='0' && c <='9' ) || c == '_' ) )										
					{
						valid = false;
						break;
					}
				}
				
				if(valid == false)
				{
					AlertScreen as = new AlertScreen("Nickname Error", "Nickname hanya boleh mengandung huruf, angka dan garis bawah", screen, 0);			 	
					BuzzMeAltMidlet.showScreen(as);
					return;
				}

				// The loading dialog appears and the credentials are stored in GameData2 before
				// the request is sent; SmsSender builds its SMS text from these two GameData2
				// values.
				BuzzMeAltMidlet.showScreen( LoadingDialog.show("Register your account. Please wait..") );					 	
					
				GameData2.userId = strNickname;
				GameData2.password = strPass;
				
				HttpRequest req = new HttpRequest("http://a.chatserver.example:9090/plugins/register/buzzme"); 
				req.addParameter("username", strNickname);			// nickname
				req.addParameter("password", strPass);				// password
				req.addParameter("hobby", strHobby);				// hobby
				req.addParameter("about", strAbout);				// about
				req.addParameter("realname", strName);				// real name
				// The birth date goes as milliseconds from DateField.getMillis, and each choice
				// goes as its selected index rather than its label.
				req.addParameter("bday", Long.toString( birthDateField.getMillis() ) );
				req.addParameter("sex", Integer.toString( sexChoice.getSelectedIndex() ) );
				req.addParameter("hair", Integer.toString( hairChoice.getSelectedIndex() ) );
				req.addParameter("skin", Integer.toString( skinChoice.getSelectedIndex() ) );
				req.addParameter("build", Integer.toString( bodyBuildChoice.getSelectedIndex() ) );
				req.addParameter("purpose", Integer.toString( purposeChoice.getSelectedIndex() ) );
				req.addParameter("location", Integer.toString( locationChoice.getSelectedIndex() ) );
				req.addParameter("job", Integer.toString( jobChoice.getSelectedIndex() ) );
				req.addParameter("marriage", Integer.toString( statusChoice.getSelectedIndex() ) );
				req.addParameter("height", strHeight );	
				// appid and groupapp are fixed values sent with every registration.
				req.addParameter("appid", Integer.toString(1) );
				req.addParameter("groupapp", Integer.toString(3) );			
				 	
				// The request is only started here; its answer is not handled in this class.
				req.start();								
			}						
			else
			{
				// show warning / error
				AlertScreen as = new AlertScreen("Register Error", "Nickname dan Password minimal 3 karakter.", screen, 0);			 	
				BuzzMeAltMidlet.showScreen(as);
			}				
		}
	}	

	public static void staticClinitSuperClone()
	{
		MultiME.classLoaded("is");
	}

	public static void staticSuperCleaningRoutine()
	{
	}
}
