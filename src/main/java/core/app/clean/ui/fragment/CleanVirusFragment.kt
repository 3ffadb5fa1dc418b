package core.app.clean.ui.fragment

import app.ui.fragment.CleanTimerFragment

/**
 * The second page of PhoneCleanGarbageActivity: the same countdown, while the host loops this page's sound.
 */
class CleanVirusFragment : CleanTimerFragment()
