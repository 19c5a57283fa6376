/*
 * Shows the first step of a new request. After a login check it inflates a screen with two buttons
 * and routes both clicks to onClick on this object. Each click shows a toast and then swaps the
 * fragment in the container R.id.layout for either LandingCenterFragment or LatLonKnowsFragment.
 * The swap goes on the back stack, so Back brings this screen back.
 */
package welbelix.osf.sarat;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

public class NewRequestFragment extends Fragment implements View.OnClickListener {

    SessionManagement sessionmanagement=null;
    private Button btnLinkTolandingCenter;
    private Button btnLinkTolatlon;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        sessionmanagement = new SessionManagement(getActivity().getApplicationContext());
        // checkLogin only starts the welcome screen when no login is stored; it does not stop this
        // method, so the view below is still built and returned.
        sessionmanagement.checkLogin();
        
        rootView = inflater.inflate(R.layout.fragment_new_request, container, false);

        btnLinkTolandingCenter = (Button) rootView.findViewById(R.id.btnLinkToLandingCenter);
        btnLinkTolatlon = (Button) rootView.findViewById(R.id.btnLinkToLatlonKnows);

        btnLinkTolandingCenter.setOnClickListener(this);
        btnLinkTolatlon.setOnClickListener(this);
        return rootView;
    }
    @Override
    public void onClick(View v) {
        // Dispatch is by view id, so any other view given this listener falls through with no
        // effect.
        switch (v.getId()) {
            case R.id.btnLinkToLandingCenter:

                Toast.makeText(this.getActivity().getApplicationContext(), "Latitude & Longitude not known option clicked", Toast.LENGTH_LONG).show();

                Fragment landingFragmentObj = new LandingCenterFragment();

                this.getActivity().getFragmentManager().beginTransaction()
                        .replace(R.id.layout, landingFragmentObj)
                        .addToBackStack(null)
                        .commit();
                break;
            case R.id.btnLinkToLatlonKnows:
                Toast.makeText(this.getActivity().getApplicationContext(), "Latitude & Longitude known option clicked", Toast.LENGTH_LONG).show();

                Fragment latlonFragmentObj = new LatLonKnowsFragment();
                getFragmentManager().beginTransaction()
                        .replace(R.id.layout, latlonFragmentObj)
                        .addToBackStack(null)
                        .commit();
                break;
        }
    }

}
