/*
 * Handles the choice made in a deposit fragment's receipt photo dialog by comparing the tapped
 * option's text with localized strings for taking a photo, importing from the album, or
 * cancelling. Mode 0 and every other mode behave alike except for the camera output file name, so
 * the two modes write to separate files. Results return to the fragment through
 * startActivityForResult, with request code 0 for the camera and the fragment's galleryRequestCode
 * for the album.
 */
package app.trade.ui;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import app.settings.AppUtils;
import androidx.core.content.ContextCompat;
import androidx.core.app.ActivityCompat;
import hk.com.lanberel.pchk.trade.R;

import java.io.File;

public final class ReceiptPhotoDialogListener implements DialogInterface.OnClickListener {
	public final int mode;
    public final DepositFragment fragment;
    /**
     * Labels shown in the dialog, indexed by the item position passed to onClick.
     */
    public final CharSequence[] options;
    
    public ReceiptPhotoDialogListener(DepositFragment fragment, CharSequence[] options, int mode) {
    	this.options = options;
    	this.mode = mode;
    	this.fragment = fragment;
    }
    
    @Override
    public final void onClick(DialogInterface dialog, int item) {
    	switch (mode) {
    		case 0:
		        // Matching is by displayed text, so options must hold the same localized strings
		        // that getString returns here. An option that matches none of the three does
		        // nothing.
		        if (options[item].equals(fragment.getString(R.string.Take_photo))) {
		
		            // The photo goes to receipt_photo.jpg in the app file directory. That file is
		            // then handed to the camera as a FileProvider content URI, whose authority is
		            // the package name plus ".provider", with read permission granted.
		            Uri uri = Uri.fromFile(new File(AppUtils.getFileDirPathName(), "receipt_photo.jpg"));
		            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		
		            File file = new File(uri.getPath());
		            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.getActivity().getApplicationContext(), fragment.getActivity().getApplicationContext().getPackageName() + ".provider", file));
		            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		
		            // Nothing happens when no camera app resolves the intent. Without the CAMERA
		            // permission, permission is requested with code 200 instead of the camera
		            // being launched, so the user must pick the option again after granting it.
		            if (cameraIntent.resolveActivity(fragment.getActivity().getApplicationContext().getPackageManager()) != null) {
		                int permissionCheck = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA);
		                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
		                    ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.CAMERA}, 200);
		                }
		                else {
		                    fragment.startActivityForResult(cameraIntent, 0);
		                }
		            }
		
		        } else if (options[item].equals(fragment.getString(R.string.Import_from_Album))) {
		            // Opens a chooser for picking an image from external media.
		            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		            pickPhoto.setType("image/*");
		            fragment.startActivityForResult(Intent.createChooser(pickPhoto, "Select File"), fragment.galleryRequestCode);
		
		        } else if (options[item].equals(fragment.getString(R.string.Upload_Receipt_Cancel))) {
		            // Cancel only dismisses the dialog.
		            dialog.dismiss();
		        }
		        break;
        	default:
	        	if (options[item].equals(fragment.getString(R.string.Take_photo))) {
			
			            // Same flow as mode 0 but writing to receipt_photo_2.jpg; the camera
			            // result still uses request code 0.
			            Uri uri = Uri.fromFile(new File(AppUtils.getFileDirPathName(), "receipt_photo_2.jpg"));
			            Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			
			            File file = new File(uri.getPath());
			            cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(fragment.getActivity().getApplicationContext(), fragment.getActivity().getApplicationContext().getPackageName() + ".provider", file));
			            cameraIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			
			            if (cameraIntent.resolveActivity(fragment.getActivity().getApplicationContext().getPackageManager()) != null) {
			                int permissionCheck = ContextCompat.checkSelfPermission(fragment.getActivity(), Manifest.permission.CAMERA);
			                if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
			                    ActivityCompat.requestPermissions(fragment.getActivity(), new String[]{Manifest.permission.CAMERA}, 200);
			                }
			                else {
			                    fragment.startActivityForResult(cameraIntent, 0);
			                }
			            }
			
			        } else if (options[item].equals(fragment.getString(R.string.Import_from_Album))) {
			            Intent pickPhoto = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			            pickPhoto.setType("image/*");
			            fragment.startActivityForResult(Intent.createChooser(pickPhoto, "Select File"), fragment.galleryRequestCode);
			
			        } else if (options[item].equals(fragment.getString(R.string.Upload_Receipt_Cancel))) {
			            dialog.dismiss();
			        }			
			        break;
    		}
    	}
    }
